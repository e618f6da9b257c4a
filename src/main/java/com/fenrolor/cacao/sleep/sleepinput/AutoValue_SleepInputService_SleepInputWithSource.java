/*
 * Holds an immutable pairing of a long source id with a SleepInput. Values come only from the
 * nested builder, because the constructor is private; build() requires both fields, and toBuilder
 * pre-fills a new builder for modified copies. Equality requires the same id and an equal
 * SleepInput.
 */
package com.fenrolor.cacao.sleep.sleepinput;

final class AutoValue_SleepInputService_SleepInputWithSource extends SleepInputService.SleepInputWithSource {

  private final long sourceId;

  private final SleepInputService.SleepInput sleepInput;

  private AutoValue_SleepInputService_SleepInputWithSource(
      long sourceId,
      SleepInputService.SleepInput sleepInput) {
    this.sourceId = sourceId;
    this.sleepInput = sleepInput;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepInputService.SleepInputWithSource) {
      SleepInputService.SleepInputWithSource that = (SleepInputService.SleepInputWithSource) o;
      // sleepInput is dereferenced without a check, which is safe to do only because build()
      // rejects a missing one.
      return (this.sourceId == that.sourceId())
           && (this.sleepInput.equals(that.sleepInput()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into the int hash by XORing its high and low halves.
    h ^= (this.sourceId >>> 32) ^ this.sourceId;
    h *= 1000003;
    h ^= this.sleepInput.hashCode();
    return h;
  }

  @Override
  public SleepInputService.SleepInput sleepInput() {
    return sleepInput;
  }

  @Override
  public long sourceId() {
    return sourceId;
  }

  @Override
  public SleepInputService.SleepInputWithSource.Builder toBuilder() {
    return new SleepInputWithSourceBuilder(this);
  }

  @Override
  public String toString() {
    return "SleepInputWithSource{"
        + "sourceId=" + sourceId + ", "
        + "sleepInput=" + sleepInput
        + "}";
  }

  static final class SleepInputWithSourceBuilder extends SleepInputService.SleepInputWithSource.Builder {
    /**
     * Boxed so that null can mean "never set"; with a primitive, an unset id would look like 0 and
     * pass the check in build().
     */
    private Long sourceId;
    private SleepInputService.SleepInput sleepInput;
    SleepInputWithSourceBuilder() {
    }
    SleepInputWithSourceBuilder(SleepInputService.SleepInputWithSource source) {
      // Copying from a source autoboxes the id, so a copied builder already counts as having one.
      this.sourceId = source.sourceId();
      this.sleepInput = source.sleepInput();
    }
    @Override
    public SleepInputService.SleepInputWithSource build() {
      // Reports every missing field at once. Example: setting only the sleep input gives "Missing
      // required properties: sourceId".
      String missing = "";
      if (this.sourceId == null) {
        missing += " sourceId";
      }
      if (this.sleepInput == null) {
        missing += " sleepInput";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SleepInputService_SleepInputWithSource(
          this.sourceId,
          this.sleepInput);
    }
    @Override
    public SleepInputService.SleepInputWithSource.Builder setSleepInput(SleepInputService.SleepInput sleepInput) {
      this.sleepInput = sleepInput;
      return this;
    }
    @Override
    public SleepInputService.SleepInputWithSource.Builder setSourceId(long sourceId) {
      // The primitive argument is boxed here, so any call, even setSourceId(0), marks the id as
      // set.
      this.sourceId = sourceId;
      return this;
    }
  }

}
