/*
 * Immutable sign-up result holding a required status code and an optional email and Bundle, built
 * only through the nested builder. The builder takes values in any order. build fails with
 * IllegalStateException if the code was never set. Equality and hashing cover all three fields.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.os.Bundle;

import androidx.annotation.Nullable;

@SuppressWarnings("ALL") final class SignUpStatusImpl extends SignUpModel.SignUpStatus {
  /**
   * Exposed through getCode; the constructor and builder call it status.
   */
  private final int status;
  private final String email;
  private final Bundle bundle;

  private SignUpStatusImpl(
      int status,
      @Nullable String email,
      @Nullable Bundle bundle) {
    this.status = status;
    this.email = email;
    this.bundle = bundle;
  }

  @Override
  public int getCode() {
    return status;
  }

  @Override
  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  @Override
  public Bundle getBundle() {
    return bundle;
  }

  @Override
  public String toString() {
    return "SignUpStatus{"
        + "status=" + status + ", "
        + "email=" + email + ", "
        + "bundle=" + bundle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SignUpStatus. The code must match exactly, and email and bundle are compared
    // null-aware.
    if (o instanceof SignUpModel.SignUpStatus) {
      SignUpModel.SignUpStatus that = (SignUpModel.SignUpStatus) o;
      return (this.status == that.getCode())
           && ((this.email == null) ? (that.getEmail() == null) : this.email.equals(that.getEmail()))
           && ((this.bundle == null) ? (that.getBundle() == null) : this.bundle.equals(that.getBundle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The raw code is XOR-ed in, so codes differing in one bit give hashes differing in that bit
    // before the later mixing steps.
    h$ ^= status;
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (bundle == null) ? 0 : bundle.hashCode();
    return h$;
  }

  /**
   * The builder is mutable and returns itself from each setter, so calls can be chained before
   * build.
   */
  static final class SignUpStatusBuilder extends SignUpModel.SignUpStatus.SignUpResultBuilder {
    /**
     * Boxed so an unset code stays null and can be caught in build; an int field would default to
     * 0 and hide the omission.
     */
    private Integer status;
    private String email;
    private Bundle bundle;
    SignUpStatusBuilder() {
    }
    @Override
    public SignUpModel.SignUpStatus.SignUpResultBuilder setCode(int status) {
      this.status = status;
      return this;
    }
    @Override
    public SignUpModel.SignUpStatus.SignUpResultBuilder setEmail(@Nullable String email) {
      this.email = email;
      return this;
    }
    @Override
    public SignUpModel.SignUpStatus.SignUpResultBuilder setBundle(@Nullable Bundle bundle) {
      this.bundle = bundle;
      return this;
    }
    @Override
    public SignUpModel.SignUpStatus build() {
      // Collects the names of unset required fields. With no code set, the exception message reads
      // "Missing required properties: status".
      String missing = "";
      if (status == null) {
        missing += " status";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Email and bundle are passed as they are and may be null.
      return new SignUpStatusImpl(
          status,
          email,
          bundle);
    }
  }

}
