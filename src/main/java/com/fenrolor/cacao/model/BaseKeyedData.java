/*
 * Immutable triple of a required reference, an optional value and an optional string key. Equality
 * and hashing cover all three, and equals matches any DataWithKey implementation with the same
 * ref, value and key.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

abstract class BaseKeyedData<T> extends DataWithKey<T> {
  private final Identity.Reference ref;
  private final T value;
  private final String key;

  BaseKeyedData(Identity.Reference ref, @Nullable T value, @Nullable String key) {
    // Only ref is checked, because equals and hashCode dereference it directly while value and key
    // may be null.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    this.value = value;
    this.key = key;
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

  @Nullable
  @Override
  public String key() {
    return key;
  }

  @Override
  public String toString() {
    return "DataWithKey{"
        + "ref=" + ref + ", "
        + "value=" + value + ", "
        + "key=" + key
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DataWithKey) {
      DataWithKey<?> that = (DataWithKey<?>) o;
      return (this.ref.equals(that.ref()))
           && (this.value == null ? that.value() == null : this.value.equals(that.value()))
           && (this.key == null ? that.key() == null : this.key.equals(that.key()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= ref.hashCode();
    h *= 1000003;
    h ^= (value == null) ? 0 : value.hashCode();
    h *= 1000003;
    // The key is folded in last, after the same multiply-and-XOR step used for ref and value. A
    // null key contributes 0.
    h ^= (key == null) ? 0 : key.hashCode();
    return h;
  }
}
