/*
 * Integer identifiers for drawable resources.
 */
package com.fenrolor.goalsseekbar;

/**
 * Helper class for drawables.
 */
public final class R$drawable {
  public static final int background_fill=2131230890;

  public static final int ic_meditation_goal_max=2131231499;

  public static final int ic_meditation_goal_min=2131231500;

  public static final int ic_meditation_goal_time=2131231501;

  public static final int ic_settings_goal_balloon=2131231683;

  public static final int progress=2131232053;

  public static final int progress_fill=2131232058;

  /**
   * Same names as the two thumb drawables that GoalsSeekBar.setSeekBarColor loads through
   * R.drawable and recolours.
   */
  public static final int visible_thumb=2131232153;

  public static final int visible_thumb_pressed=2131232155;

  private R$drawable() {}
}
