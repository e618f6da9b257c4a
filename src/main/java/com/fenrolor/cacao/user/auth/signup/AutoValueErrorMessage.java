/*
 * Immutable title and message pair for a sign-up error, where either part may be null. Equality
 * and hashing cover both fields. Equality accepts any ErrorMessage and treats two nulls in the
 * same field as equal.
 */
package com.fenrolor.cacao.user.auth.signup;

import androidx.annotation.Nullable;

@SuppressWarnings("ALL") abstract class AutoValueErrorMessage extends SignUpModel.ErrorMessage {
  private final String title;
  private final String message;

  AutoValueErrorMessage(
      @Nullable String title,
      @Nullable String message) {
    this.title = title;
    this.message = message;
  }

  @Override
  @Nullable
  public String getMessage() {
    return message;
  }

  @Override
  @Nullable
  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    return "ErrorMessage{"
        + "title=" + title + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpModel.ErrorMessage) {
      SignUpModel.ErrorMessage that = (SignUpModel.ErrorMessage) o;
      // Each field is compared null-aware, so a null title equals only another null title.
      return ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()))
           && ((this.message == null) ? (that.getMessage() == null) : this.message.equals(that.getMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 to the hash. The multiplications by 1000003 overflow and wrap in
    // int arithmetic, which keeps the result deterministic.
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    return h$;
  }

}
