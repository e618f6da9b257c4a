/*
 * Mutable JSON-mapped activity type with a type name, a kcal coefficient, an icon URL, a
 * step-counting flag and a list of per-locale texts. Jackson picks the class from a custom type id
 * in the typeName property and falls back to this class. A locale lookup searches the list and
 * falls back to the entry for the remote configuration's default locale. Ordering follows the type
 * name without regard to case. equals and hashCode cover the inherited Entity state plus all five
 * fields.
 */
package com.fenrolor.cacao.model;

import com.fenrolor.cacao.RemoteConfig;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import java8.util.stream.StreamSupport;

/**
 * This class represents custom activity.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    property = "typeName",
    defaultImpl = CustomActivity.class)
public class CustomActivity extends Entity implements Comparable {

    private BigDecimal activeKcalCoef;

    private String androidIconUrl;

    private Boolean countSteps;

    private List<CustomActivityI18N> localizations;

    private String type;

    private CustomActivityI18N defaultLocalization() {
        // Finds the entry whose locale string equals RemoteConfig's default locale; get() throws
        // when no entry matches, so the list is expected to contain it.
        String locale = RemoteConfig.getInstance().getSupportedLocales().defaultLocale();
        return (CustomActivityI18N) StreamSupport.stream(localizations)
            .filter(n -> n.getLocale().equals(locale))
            .findFirst()
            .get();
    }

    @Override
    public int compareTo(final Object o) {
        // Both type names are lower-cased with the device's default locale, so "Yoga" and "yoga"
        // compare as 0; a null type or an argument that is not a CustomActivity throws.
        final Locale locale = Locale.getDefault();
        return getType().toLowerCase(locale).compareTo(((CustomActivity) o).getType().toLowerCase(locale));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomActivity)) {
            return false;
        }
        // Entity's equality must hold first, so two activities differing only in inherited state
        // are unequal.
        if (!super.equals(o)) {
            return false;
        }

        CustomActivity that = (CustomActivity) o;

        // Each field is compared null-safely: two nulls match, one null against a value does not.
        if (localizations != null
            ? !localizations.equals(that.localizations)
            : that.localizations != null) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        if (activeKcalCoef != null
            ? !activeKcalCoef.equals(that.activeKcalCoef)
            : that.activeKcalCoef != null) {
            return false;
        }
        if (androidIconUrl != null
            ? !androidIconUrl.equals(that.androidIconUrl)
            : that.androidIconUrl != null) {
            return false;
        }
        return countSteps != null ? countSteps.equals(that.countSteps) : that.countSteps == null;
    }

    public BigDecimal getActiveKcalCoef() {
        return activeKcalCoef;
    }

    public String getAndroidIconUrl() {
        return androidIconUrl;
    }

    public Boolean getCountSteps() {
        return countSteps;
    }

    /**
     * defaultLocalization() is evaluated lazily, so it runs only when the requested locale is not
     * found.
     */
    @JsonIgnore
    public CustomActivityI18N getLocalization(final String locale) {
        // Matching uses exact string equality on getLocale(), so locale strings that differ in
        // case or form do not match and fall through to the default entry.
        return (CustomActivityI18N) StreamSupport.stream(localizations)
            .filter(n -> n.getLocale().equals(locale))
            .findFirst()
            .orElseGet(() -> defaultLocalization());
    }

    public List<CustomActivityI18N> getLocalizations() {
        return localizations;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Starts from Entity's hash and mixes in the same five fields that equals checks, so equal
        // activities hash alike.
        int result = super.hashCode();
        result = 31 * result + (localizations != null ? localizations.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (activeKcalCoef != null ? activeKcalCoef.hashCode() : 0);
        result = 31 * result + (androidIconUrl != null ? androidIconUrl.hashCode() : 0);
        result = 31 * result + (countSteps != null ? countSteps.hashCode() : 0);
        return result;
    }

    public void setActiveKcalCoef(final BigDecimal activeKcalCoef) {
        this.activeKcalCoef = activeKcalCoef;
    }

    public void setAndroidIconUrl(final String androidIconUrl) {
        this.androidIconUrl = androidIconUrl;
    }

    public void setCountSteps(final Boolean countSteps) {
        this.countSteps = countSteps;
    }

    public void setLocalizations(final List<CustomActivityI18N> localizations) {
        // The list reference is stored as given, so later changes to that list show up in lookups,
        // equals and hashCode.
        this.localizations = localizations;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The text form lists the five fields but not Entity's state.
        return "CustomActivity{"
            + "localizations="
            + localizations
            + ", type='"
            + type
            + '\''
            + ", activeKcalCoef="
            + activeKcalCoef
            + ", androidIconUrl='"
            + androidIconUrl
            + '\''
            + ", countSteps="
            + countSteps
            + '}';
    }
}
