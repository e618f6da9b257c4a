/*
 * Mutable alert setting built through the full constructor or through setters, with no checks on
 * any value. Equality uses getClass and compares all five fields null-safely, with the two enums
 * compared by identity. hashCode combines the same five fields, so equal alerts hash alike.
 */
package com.fenrolor.leaf.model;

@SuppressWarnings("unused")
public class StepAlert {

    @SuppressWarnings("unused")
    public enum AlertType {
        LOW_ACTIVITY,
        HIGH_ACTIVITY
    }

    private AlertType alertType;
    private Integer stepCount;
    private Integer minuteCount;
    private VibratePattern vibratePattern;
    private Boolean enabled;

    /**
     * The no-arg constructor leaves all fields null, which equals and hashCode both accept.
     */
    public StepAlert() {
    }

    public StepAlert(AlertType alertType, Integer stepCount, Integer minuteCount, VibratePattern vibratePattern, Boolean enabled) {
        this.alertType = alertType;
        this.stepCount = stepCount;
        this.minuteCount = minuteCount;
        this.vibratePattern = vibratePattern;
        this.enabled = enabled;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getMinuteCount() {
        return minuteCount;
    }

    public Integer getStepCount() {
        return stepCount;
    }

    public VibratePattern getVibratePattern() {
        return vibratePattern;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass makes a subclass instance unequal even when its fields are identical.
        if (o == null || getClass() != o.getClass()) return false;

        StepAlert stepAlert = (StepAlert) o;

        // Enum identity comparison handles null on either side without a separate check.
        if (alertType != stepAlert.alertType) return false;
        // Boxed values use equals, since == would compare references; null matches only null.
        if (enabled != null ? !enabled.equals(stepAlert.enabled) : stepAlert.enabled != null)
            return false;
        if (minuteCount != null ? !minuteCount.equals(stepAlert.minuteCount) : stepAlert.minuteCount != null)
            return false;
        if (stepCount != null ? !stepCount.equals(stepAlert.stepCount) : stepAlert.stepCount != null)
            return false;
        if (vibratePattern != stepAlert.vibratePattern) return false;

        return true;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinuteCount(Integer minuteCount) {
        this.minuteCount = minuteCount;
    }

    @Override
    public int hashCode() {
        // 31-multiplier chain in which a null contributes 0. The fields come in a different order
        // from equals, which keeps the two consistent because both cover the same five fields.
        int result = alertType != null ? alertType.hashCode() : 0;
        result = 31 * result + (stepCount != null ? stepCount.hashCode() : 0);
        result = 31 * result + (minuteCount != null ? minuteCount.hashCode() : 0);
        result = 31 * result + (vibratePattern != null ? vibratePattern.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        return result;
    }

    public void setStepCount(Integer stepCount) {
        this.stepCount = stepCount;
    }

    public void setVibratePattern(VibratePattern vibratePattern) {
        this.vibratePattern = vibratePattern;
    }

    @Override
    public String toString() {
        return "StepAlert{" +
            "alertType=" + alertType +
            ", stepCount=" + stepCount +
            ", minuteCount=" + minuteCount +
            ", vibratePattern=" + vibratePattern +
            ", enabled=" + enabled +
            '}';
    }
}
