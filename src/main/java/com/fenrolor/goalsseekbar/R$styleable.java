/*
 * Groups the GoalsSeekBar attribute identifiers into one array, together with index constants that
 * locate each attribute in that array.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for styleable attributes.
 */
public final class R$styleable {
  /**
   * The identifiers match the constants in R$attr, in the same order.
   */
  public static final int[] GoalsSeekBar={2130968970, 2130969222, 2130969223, 2130969455, 2130969472, 2130969710, 2130969835, 2130969836, 2130970066};

  /**
   * Each index is a position in the array above; GoalsSeekBar_max = 3 selects the fourth
   * identifier, the same number as R$attr.max.
   */
  public static final int GoalsSeekBar_default_value=0x0;

  public static final int GoalsSeekBar_image_left=0x1;

  public static final int GoalsSeekBar_image_right=0x2;

  public static final int GoalsSeekBar_max=0x3;

  public static final int GoalsSeekBar_min=0x4;

  public static final int GoalsSeekBar_seekbar_color=0x5;

  public static final int GoalsSeekBar_style_font=0x6;

  public static final int GoalsSeekBar_style_recommended_goals=0x7;

  public static final int GoalsSeekBar_value_step=0x8;

  private R$styleable() {}
}
