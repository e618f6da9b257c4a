/*
 * Immutable option for the goal selector that pairs an integer value with a non-null label.
 * Equality and hashing use both fields, and equals accepts any DataPoint2 with a matching getValue
 * and getLabel, not only GoalOption instances.
 */
package com.fenrolor.cacao.settings.goals;

abstract class GoalOption extends GoalSelectionView.DataPoint2 {

  private final int value;
  private final String label;

  GoalOption(int value, String label) {
    this.value = value;
    // Rejecting null here keeps equals, hashCode and getLabel free of null checks.
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalSelectionView.DataPoint2) {
      GoalSelectionView.DataPoint2 that = (GoalSelectionView.DataPoint2) o;
      return value == that.getValue() && label.equals(that.getLabel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in value and then label; int multiplication wraps on overflow, which does no harm in a
    // hash.
    return (value ^ 1000003) * 1000003 ^ label.hashCode();
  }

  @Override
  public String toString() {
    return "Point{value=" + value + ", label=" + label + "}";
  }
}
