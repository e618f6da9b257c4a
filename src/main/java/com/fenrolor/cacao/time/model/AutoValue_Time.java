/*
 * Immutable pairing of a required reference with an optional device value, giving Time its
 * accessors, text form and value-based equality; equals and hashCode read the same two fields, so
 * they agree.
 */
package com.fenrolor.cacao.time.model;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.Identity;

final class AutoValue_Time extends Time {

  private final Identity.Reference ref;
  private final @Nullable Value value;

  AutoValue_Time(
      Identity.Reference ref,
      @Nullable Value value) {
    // The ref must be present because equals and hashCode dereference it without a null check.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    this.value = value;
  }

  @Override
  public Identity.Reference ref() {
    return ref;
  }

  @Nullable
  @Override
  public Value value() {
    return value;
  }

  @Override
  public String toString() {
    return "Time{"
        + "ref=" + ref + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Time) {
      Time that = (Time) o;
      return (this.ref.equals(that.ref()))
           && (this.value == null ? that.value() == null : this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.ref.hashCode();
    h *= 1000003;
    // A null value adds 0, so two Times with the same ref and no value hash alike, matching
    // equals, which treats two null values as equal.
    h ^= (value == null) ? 0 : this.value.hashCode();
    return h;
  }

}
