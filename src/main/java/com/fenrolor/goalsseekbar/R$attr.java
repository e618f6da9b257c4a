/*
 * Integer identifiers for the custom attributes. The same numbers appear, in this order, in the
 * R$styleable.GoalsSeekBar array.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for attributes
 */
public final class R$attr {
  public static final int default_value=2130968970;

  public static final int image_left=2130969222;

  public static final int image_right=2130969223;

  public static final int max=2130969455;

  public static final int min=2130969472;

  public static final int seekbar_color=2130969710;

  public static final int style_font=2130969835;

  public static final int style_recommended_goals=2130969836;

  public static final int value_step=2130970066;

  /**
   * The private constructor prevents instances; only the constants are meant for use.
   */
  private R$attr() {}
}
