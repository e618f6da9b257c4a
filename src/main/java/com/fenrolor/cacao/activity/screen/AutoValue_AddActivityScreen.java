/*
 * Immutable value class behind AddActivityScreen that holds one non-null date; equality, hashing
 * and the text form depend only on that date, so two screens for the same day compare equal.
 */
package com.fenrolor.cacao.activity.screen;

import org.joda.time.LocalDate;

final class AutoValue_AddActivityScreen extends AddActivityScreen {

  private final LocalDate date;

  AutoValue_AddActivityScreen(
      LocalDate date) {
    // Rejecting null here lets equals and hashCode dereference the date without checks.
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
  }

  @Override
  public LocalDate date() {
    return date;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddActivityScreen) {
      AddActivityScreen that = (AddActivityScreen) o;
      return this.date.equals(that.date());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.date.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "AddActivityScreen{"
        + "date=" + date
        + "}";
  }
}
