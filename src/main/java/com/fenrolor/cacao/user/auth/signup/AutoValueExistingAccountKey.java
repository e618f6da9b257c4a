/*
 * Immutable key identifying an existing account by its email. A null email is rejected at
 * construction, so equals and hashCode can use the field without null checks.
 */
package com.fenrolor.cacao.user.auth.signup;

@SuppressWarnings("ALL") abstract class AutoValueExistingAccountKey extends SignUpModel.ExistingAccountKey {
  private final String email;

  AutoValueExistingAccountKey(
      String email) {
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
  }

  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public String toString() {
    return "ExistingAccountKey{"
        + "email=" + email
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ExistingAccountKey with the same email is equal, whatever its concrete class. The email
    // comparison is case-sensitive, so "A@x" and "a@x" differ.
    if (o instanceof SignUpModel.ExistingAccountKey) {
      SignUpModel.ExistingAccountKey that = (SignUpModel.ExistingAccountKey) o;
      return (this.email.equals(that.getEmail()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= email.hashCode();
    return h$;
  }

}
