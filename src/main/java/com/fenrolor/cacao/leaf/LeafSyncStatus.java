package com.fenrolor.cacao.leaf;

/**
 * Where a leaf sync started from the device connection screen stands.
 */
public enum LeafSyncStatus {
  NONE,
  SCANNING,
  CONNECTING,
  SYNCING
}
