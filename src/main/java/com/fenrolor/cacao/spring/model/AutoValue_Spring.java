/*
 * Immutable holder of a reference and an optional value, with equality and hashing over both; a
 * null reference is refused at construction with a NullPointerException, while a null value is
 * allowed.
 */
package com.fenrolor.cacao.spring.model;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.Identity;

final class AutoValue_Spring extends Spring {

  private final Identity.Reference ref;
  private final Spring.Value value;

  AutoValue_Spring(
      Identity.Reference ref,
      @Nullable Spring.Value value) {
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
  public Spring.Value value() {
    return value;
  }

  @Override
  public String toString() {
    return "Spring{"
        + "ref=" + ref + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Spring with an equal reference and value counts as equal, whatever its class.
    if (o instanceof Spring) {
      Spring that = (Spring) o;
      return (this.ref.equals(that.ref()))
           && ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    // A null value adds 0 to the hash, in line with equals, where two nulls match.
    h$ ^= (value == null) ? 0 : value.hashCode();
    return h$;
  }

}
