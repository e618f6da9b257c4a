/*
 * Immutable pairing of a required reference with an optional value. Equality and hashing use both,
 * and equals accepts any Data implementation with the same ref and value, not only this class.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

abstract class BaseData<T> extends Data<T> {
  private final Identity.Reference ref;
  private final T value;

  BaseData(Identity.Reference ref, @Nullable T value) {
    // The reference is mandatory because equals and hashCode dereference it with no null check.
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
  public T value() {
    return value;
  }

  @Override
  public String toString() {
    return "Data{"
        + "ref=" + ref + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Data) {
      Data<?> that = (Data<?>) o;
      return (this.ref.equals(that.ref()))
           && (this.value == null ? that.value() == null : this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and then XORing in its hash. Int overflow
    // simply wraps.
    h *= 1000003;
    h ^= ref.hashCode();
    h *= 1000003;
    h ^= (value == null) ? 0 : value.hashCode();
    return h;
  }
}
