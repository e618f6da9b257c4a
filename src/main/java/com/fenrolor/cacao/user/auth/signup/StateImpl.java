/*
 * Immutable snapshot of the sign-up form: an optional alert, the name, email and password inputs,
 * and a loading flag. Instances come from the nested builder, either empty or copied from an
 * existing state by toBuilder. To change one field, a caller copies the state, sets the field and
 * builds again. build requires every field except the alert and throws IllegalStateException
 * naming each missing one.
 */
package com.fenrolor.cacao.user.auth.signup;

import androidx.annotation.Nullable;

@SuppressWarnings("ALL") final class StateImpl extends SignUpModel.State {
  /**
   * Exposed as getAlert; this is the only field that may be null.
   */
  private final SignUpModel.ErrorMessage generalError;

  private final SignUpModel.TextInput name;

  private final SignUpModel.TextInput email;

  private final SignUpModel.TextInput password;

  /**
   * Exposed as isLoading.
   */
  private final boolean showProgress;

  private StateImpl(
      @Nullable SignUpModel.ErrorMessage generalError,
      SignUpModel.TextInput name,
      SignUpModel.TextInput email,
      SignUpModel.TextInput password,
      boolean showProgress) {
    this.generalError = generalError;
    this.name = name;
    this.email = email;
    this.password = password;
    this.showProgress = showProgress;
  }

  @Override
  @Nullable
  public SignUpModel.ErrorMessage getAlert() {
    return generalError;
  }

  @Override
  public SignUpModel.TextInput getName() {
    return name;
  }

  @Override
  public SignUpModel.TextInput getEmail() {
    return email;
  }

  @Override
  public SignUpModel.TextInput getPassword() {
    return password;
  }

  @Override
  public boolean isLoading() {
    return showProgress;
  }

  @Override
  public String toString() {
    return "State{"
        + "generalError=" + generalError + ", "
        + "name=" + name + ", "
        + "email=" + email + ", "
        + "password=" + password + ", "
        + "showProgress=" + showProgress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpModel.State) {
      SignUpModel.State that = (SignUpModel.State) o;
      // Accepts any State implementation. The alert may be null on either side, while the three
      // inputs are compared with equals directly because build guarantees they are non-null.
      return ((this.generalError == null) ? (that.getAlert() == null) : this.generalError.equals(that.getAlert()))
           && (this.name.equals(that.getName()))
           && (this.email.equals(that.getEmail()))
           && (this.password.equals(that.getPassword()))
           && (this.showProgress == that.isLoading());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash, so field order
    // matters. The flag adds 1231 for true or 1237 for false.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (generalError == null) ? 0 : generalError.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= password.hashCode();
    h$ *= 1000003;
    h$ ^= showProgress ? 1231 : 1237;
    return h$;
  }

  @Override
  public SignUpModel.State.Builder toBuilder() {
    // Returns a builder prefilled from this state and leaves this instance unchanged.
    return new StateBuilder(this);
  }

  static final class StateBuilder extends SignUpModel.State.Builder {
    private SignUpModel.ErrorMessage generalError;
    private SignUpModel.TextInput name;
    private SignUpModel.TextInput email;
    private SignUpModel.TextInput password;
    /**
     * Boxed so an unset flag stays null and is caught in build.
     */
    private Boolean showProgress;
    StateBuilder() {
    }
    /**
     * Copies every field, so calling build straight away yields a state equal to the source.
     */
    StateBuilder(SignUpModel.State source) {
      this.generalError = source.getAlert();
      this.name = source.getName();
      this.email = source.getEmail();
      this.password = source.getPassword();
      this.showProgress = source.isLoading();
    }
    @Override
    public SignUpModel.State.Builder setAlert(@Nullable SignUpModel.ErrorMessage alertMessage) {
      this.generalError = alertMessage;
      return this;
    }
    @Override
    public SignUpModel.State.Builder setName(SignUpModel.TextInput data) {
      this.name = data;
      return this;
    }
    @Override
    public SignUpModel.State.Builder setEmail(SignUpModel.TextInput data) {
      this.email = data;
      return this;
    }
    @Override
    public SignUpModel.State.Builder setPassword(SignUpModel.TextInput data) {
      this.password = data;
      return this;
    }
    @Override
    public SignUpModel.State.Builder setLoading(boolean isLoading) {
      this.showProgress = isLoading;
      return this;
    }
    @Override
    public SignUpModel.State build() {
      // For example, a new builder with only setName called fails with "Missing required
      // properties: email password showProgress".
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (email == null) {
        missing += " email";
      }
      if (password == null) {
        missing += " password";
      }
      if (showProgress == null) {
        missing += " showProgress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flag is unboxed here, which is reached only after the null check above.
      return new StateImpl(
          generalError,
          name,
          email,
          password,
          showProgress);
    }
  }

}
