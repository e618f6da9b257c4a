/*
 * Serializable value describing a navigation step: a direction string from the constants here plus
 * an optional target ComponentKey. The static factories fix the direction, and only forward and
 * replace take a target.
 */
package com.fenrolor.cacao.util.view;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class NavigationKey implements Serializable {

  public static final String BACK = "back";
  public static final String REFRESH = "refresh";
  public static final String UP = "up";
  public static final String FORWARD = "forward";
  public static final String REPLACE = "replace";

  public abstract @Nullable ComponentKey componentKey();

  public abstract String direction();

  public static NavigationKey back() {
    return create(BACK, null);
  }

  /**
   * Does not check direction against the constants, so any non-null string is accepted. A null
   * direction throws NullPointerException in AutoValue_NavigationKey.
   */
  public static NavigationKey create(String direction, ComponentKey componentKey) {
    return new AutoValue_NavigationKey(direction, componentKey);
  }

  public static NavigationKey forward(@Nullable ComponentKey componentKey) {
    return create(FORWARD, componentKey);
  }

  public static NavigationKey refresh() {
    return create(REFRESH, null);
  }

  public static NavigationKey replace(@Nullable ComponentKey componentKey) {
    return create(REPLACE, componentKey);
  }

  public static NavigationKey up() {
    return create(UP, null);
  }

  /**
   * Wraps the name in a ComponentKey with null config, so forward("x") equals
   * forward(ComponentKey.create("x")).
   */
  public static NavigationKey forward(@Nullable String name) {
    return create(FORWARD, ComponentKey.create(name));
  }

}
