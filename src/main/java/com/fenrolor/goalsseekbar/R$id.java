/*
 * Integer identifiers for views in the inflated layout.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for ids.
 */
public final class R$id {
  public static final int image_view_left=2131362802;

  public static final int image_view_right=2131362807;

  public static final int seek_bar=2131363531;

  private R$id() {}
}
