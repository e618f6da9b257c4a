package com.fenrolor.goalsseekbar;

/**
 * Helper class for strings.
 */
public final class R$string {
  /**
   * app_name is the only string id in this class.
   */
  public static final int app_name=2131951832;

  private R$string() {}
}
