/*
 * Holds an immutable NapInputScreen value: a required DateTime and a long id. Equality and hashing
 * cover both fields, so two instances with the same date and id work as the same map key.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import org.joda.time.DateTime;

final class AutoValue_NapInputScreen extends NapInputScreen {

  private final DateTime selectedDate;

  private final long id;

  AutoValue_NapInputScreen(
      DateTime selectedDate,
      long id) {
    // Refusing null here lets equals, hashCode and toString use selectedDate without null checks.
    if (selectedDate == null) {
      throw new NullPointerException("Null selectedDate");
    }
    this.selectedDate = selectedDate;
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NapInputScreen is compared through its accessors; Joda DateTime equality also compares
    // the chronology, so the same instant in another zone is not equal.
    if (o instanceof NapInputScreen) {
      NapInputScreen that = (NapInputScreen) o;
      return (this.selectedDate.equals(that.selectedDate()))
           && (this.id == that.id());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.selectedDate.hashCode();
    h *= 1000003;
    // Folds the long id into the int hash by XORing its high and low 32 bits.
    h ^= (this.id >>> 32) ^ this.id;
    return h;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public DateTime selectedDate() {
    return selectedDate;
  }

  @Override
  public String toString() {
    return "NapInputScreen{"
        + "selectedDate=" + selectedDate + ", "
        + "id=" + id
        + "}";
  }

}
