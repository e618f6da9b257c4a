/*
 * Immutable pair of string resource ids, a title and a subtitle, that makes up one row of the
 * unleash list. Equality and hashing use both ids, so rows showing the same texts are equal.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import androidx.annotation.StringRes;

import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafAdapter.UnleashLeafItem;

final class AutoValue_UnleashLeafItem extends UnleashLeafItem {

  private final int titleRes;
  private final int subtitleRes;

  AutoValue_UnleashLeafItem(
      @StringRes int titleRes,
      @StringRes int subtitleRes) {
    this.titleRes = titleRes;
    this.subtitleRes = subtitleRes;
  }

  @StringRes
  @Override
  public int getTitleRes() {
    return titleRes;
  }

  @StringRes
  @Override
  public int getSubtitleRes() {
    return subtitleRes;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UnleashLeafItem) {
      UnleashLeafItem that = (UnleashLeafItem) o;
      return (this.titleRes == that.getTitleRes())
           && (this.subtitleRes == that.getSubtitleRes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in order: start at 1, multiply by 1000003, XOR titleRes, multiply again,
    // XOR subtitleRes, all in wrapping int arithmetic. Swapping the two ids therefore generally
    // changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= titleRes;
    h *= 1000003;
    h ^= subtitleRes;
    return h;
  }

  @Override
  public String toString() {
    return "UnleashLeafItem{"
        + "titleResId=" + titleRes + ", "
        + "subtitleResId=" + subtitleRes
        + "}";
  }

}
