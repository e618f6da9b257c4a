/*
 * Holds an immutable start date and UserState as the concrete Pregnancy2, with value-based
 * equality. Instances come only from Builder.build, which rejects a missing start or userState.
 * Because of that check, equals and hashCode can call methods on both fields without null checks.
 * equals compares against any Pregnancy2 through its getters, so it can match other subclasses as
 * well.
 */
package app.pregnancy;

import com.fenrolor.cacao.model.UserState;

import org.joda.time.LocalDate;

final class AutoValue_Pregnancy extends Pregnancy2 {

  private final LocalDate start;
  private final UserState userState;

  /**
   * The constructor is private, so build() is the only way to create an instance and the null
   * checks can't be skipped.
   */
  private AutoValue_Pregnancy(
      LocalDate start,
      UserState userState) {
    this.start = start;
    this.userState = userState;
  }

  @Override
  public LocalDate getStart() {
    return start;
  }

  @Override
  public UserState getUserState() {
    return userState;
  }

  @Override
  public String toString() {
    return "Pregnancy{"
        + "start=" + start + ", "
        + "userState=" + userState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Pregnancy2) {
      Pregnancy2 that = (Pregnancy2) o;
      // Equality uses the getters of the other object, so any Pregnancy2 with an equal start and
      // userState counts as equal.
      return (this.start.equals(that.getStart()))
          && (this.userState.equals(that.getUserState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field's hash is XORed in after multiplying by 1000003, so the order of start and
    // userState affects the result and matches the fields that equals compares.
    h *= 1000003;
    h ^= start.hashCode();
    h *= 1000003;
    h ^= userState.hashCode();
    return h;
  }

  static final class Builder extends Pregnancy2.PregnancyBuilder {
    private LocalDate start;
    private UserState userState;
    Builder() {
    }
    @Override
    public Pregnancy2.PregnancyBuilder setStart(LocalDate start) {
      this.start = start;
      return this;
    }
    @Override
    public Pregnancy2.PregnancyBuilder setUserState(UserState userState) {
      this.userState = userState;
      return this;
    }
    @Override
    public Pregnancy2 build() {
      // Names of unset properties are collected first so that one exception can list all of them.
      // With neither set, the message is "Missing required properties: start userState".
      String missing = "";
      if (this.start == null) {
        missing += " start";
      }
      if (this.userState == null) {
        missing += " userState";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Pregnancy(
          this.start,
          this.userState);
    }
  }

}
