/*
 * Integer identifiers for dimension resources.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for dimensions.
 */
public final class R$dimen {
  public static final int large_margin=2131165466;

  /**
   * Same names as the tick line sizes that GoalsSeekBar.addLabel reads through R.dimen.
   */
  public static final int line_height=2131165467;

  public static final int line_width=2131165468;

  public static final int medium_margin=2131165691;

  /**
   * Same name as the dimension GoalsSeekBar uses as the thumb stroke width.
   */
  public static final int seekbar_width=2131165956;

  public static final int small_margin=2131165972;

  public static final int text_size_above_line=2131166003;

  public static final int text_view_above_line_margin=2131166009;

  private R$dimen() {}
}
