package com.fenrolor.cacao.datasync.provider.sync;

/**
 * The kind of sync asked of the sync adapter, passed by name under the "sync_type" extra; no type
 * means a full sync.
 */
public enum SyncType {
    UNPAIR_LEAF,
    CUSTOM_ACTIVTY,
    LEAF_USER_SETTINGS,
    APP_CLIENT_VERSION,
    GOOGLE_FIT,
    PARTIAL_SYNC
}
