/*
 * Immutable value that pairs a type code, a drawable icon resource id and a string title resource
 * id with a non-null list of Stats. Equality compares all four fields through the other
 * StatsContainer's accessors. hashCode mixes the same four fields with the
 * multiply-by-1000003-and-xor scheme, so it stays consistent with equals.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

final class StatsContainerValue extends StatsContainer {
  private final int type;
  private final int iconResId;
  private final int titleResId;
  private final List<Stats> stats;

  StatsContainerValue(
      int type,
      int iconResId,
      int titleResId,
      List<Stats> stats) {
    this.type = type;
    this.iconResId = iconResId;
    this.titleResId = titleResId;
    // Rejecting null here lets equals, hashCode and toString use the list without null checks. The
    // list is kept by reference, so later changes made to it show through this value.
    if (stats == null) {
      throw new NullPointerException("Null stats");
    }
    this.stats = stats;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StatsContainer) {
      StatsContainer that = (StatsContainer) o;
      return (this.type == that.type())
           && (this.iconResId == that.iconResId())
           && (this.titleResId == that.titleResId())
           && (this.stats.equals(that.stats()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type;
    h *= 1000003;
    h ^= this.iconResId;
    h *= 1000003;
    h ^= this.titleResId;
    h *= 1000003;
    h ^= this.stats.hashCode();
    return h;
  }

  @DrawableRes
  @Override
  public int iconResId() {
    return iconResId;
  }

  @Override
  public List<Stats> stats() {
    return stats;
  }

  @StringRes
  @Override
  public int titleResId() {
    return titleResId;
  }

  @Override
  public String toString() {
    return "StatsContainer{"
        + "type=" + type + ", "
        + "iconResId=" + iconResId + ", "
        + "titleResId=" + titleResId + ", "
        + "stats=" + stats
        + "}";
  }

  @Override
  public int type() {
    return type;
  }

}
