/*
 * Integer identifiers for colour resources, each a static constant.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for colors.
 */
public final class R$color {
  public static final int activity_seekbar=2131099680;

  /**
   * Same name as the colour DashedCircleView reads through R.color for its dashed stroke.
   */
  public static final int dark_gray=2131099832;

  public static final int light_gray=2131099976;

  public static final int line_label=2131099989;

  public static final int primary=2131100531;

  public static final int primary_dark=2131100532;

  public static final int seekbar_line=2131100590;

  public static final int white=2131100701;

  private R$color() {}
}
