package com.fenrolor.goalsseekbar;

/**
 * Helper class for layouts.
 */
public final class R$layout {
  /**
   * Its children must stay in the order image, seek bar, image.
   */
  public static final int view_custom_goals=2131558927;

  private R$layout() {}
}
