/*
 * Immutable AutoValue type holding the default locale and the list of supported locales. Jackson
 * builds it from the JSON keys "default" and "supported" through the generated builder, whose
 * setters carry the same names. build() fails if either key is missing.
 */
package com.fenrolor.cacao.util.locale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_SupportedLocales.Builder.class)
public abstract class SupportedLocales {

  @JsonProperty("default")
  public abstract String defaultLocale();

  @JsonProperty("supported")
  public abstract List<String> supportedLocales();

  public static Builder builder() {
    return new AutoValue_SupportedLocales.Builder();
  }

  @AutoValue.Builder
  public static abstract class Builder {
    @JsonProperty("default")
    public abstract Builder defaultLocale(String defaultLocale);

    @JsonProperty("supported")
    public abstract Builder supportedLocales(List<String> supportedLocales);

    public abstract SupportedLocales build();
  }
}
