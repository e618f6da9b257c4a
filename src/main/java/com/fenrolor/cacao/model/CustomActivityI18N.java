/*
 * Holds a locale-specific name for a custom activity and layers its own equality on top of the
 * base entity's fields. Two translations are equal only when the base fields match, their
 * activities have the same local id (or both are absent), and name and locale are equal, with a
 * null matching only null. hashCode mixes the same parts and reads only the activity's id, so it
 * agrees with equals.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Jackson falls back to this class when the typeName property is absent.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "typeName", defaultImpl = CustomActivityI18N.class)
public class CustomActivityI18N extends Entity {
    private CustomActivity customActivity;
    private String locale;
    private String name;

    /**
     * Compares two activities by local id alone, so activities that differ in every other field
     * still match; two nulls match, one null does not, and two activities with null ids also
     * match.
     */
    private boolean checkIds(CustomActivity activity, CustomActivity other) {
        if (activity != null && other != null) {
            if (activity.getId() != null) {
                return activity.getId().equals(other.getId());
            } else {
                return other.getId() == null;
            }
        } else {
            return activity == null && other == null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CustomActivityI18N)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            CustomActivityI18N that = (CustomActivityI18N)o;
            if (this.customActivity != null) {
                if (!this.checkIds(this.customActivity, that.customActivity)) {
                    return false;
                }
            } else if (that.customActivity != null) {
                return false;
            }

            if (this.name != null) {
                if (!this.name.equals(that.name)) {
                    return false;
                }
            } else if (that.name != null) {
                return false;
            }

            if (this.locale != null) {
                return this.locale.equals(that.locale);
            } else {
                return that.locale == null;
            }
        }
    }

    public CustomActivity getCustomActivity() {
        return this.customActivity;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only the activity's id is hashed, matching checkIds; an activity with a null id adds 0,
        // the same as a missing activity.
        result = 31 * result + (this.customActivity != null && this.customActivity.getId() != null ? this.customActivity.getId().hashCode() : 0);
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.locale != null ? this.locale.hashCode() : 0);
        return result;
    }

    public void setCustomActivity(CustomActivity customActivity) {
        this.customActivity = customActivity;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }
}
