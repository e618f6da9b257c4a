package com.fenrolor.data.processor.models;

/**
 * Where the device is worn; each worn position has its own pre-walk rule in the firmware settings.
 */
public enum LeafPosition {
  CLIP_PANTS,
  CLIP_SHIRT,
  NECKLACE,
  BRACELET,
  BRACELET_DOMINANT,
  DIDNT_WEAR,
  UNKNOWN
}
