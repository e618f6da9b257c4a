/*
 * Mutable set of four Integer thresholds: steps and minutes for entering, movements and minutes
 * for exiting. Values arrive through the four-argument constructor or the setters with no range or
 * null checks, so a no-argument instance starts with all four null. equals and hashCode compare
 * every threshold, and PassiveDetection relies on them when comparing its snapshots.
 */
package com.fenrolor.leaf.model;

public class PassiveDetectionSettings {
    private Integer enterThresholdSteps;
    private Integer enterThresholdMinutes;
    private Integer exitThresholdMovements;
    private Integer exitThresholdMinutes;

    /**
     * Parameters come in enter-steps, enter-minutes, exit-movements, exit-minutes order; swapping
     * two arguments compiles silently because all four share the Integer type.
     */
    public PassiveDetectionSettings(Integer enterThresholdSteps, Integer enterThresholdMinutes, Integer exitThresholdMovements, Integer exitThresholdMinutes) {
        this.enterThresholdSteps = enterThresholdSteps;
        this.enterThresholdMinutes = enterThresholdMinutes;
        this.exitThresholdMovements = exitThresholdMovements;
        this.exitThresholdMinutes = exitThresholdMinutes;
    }

    public Integer getEnterThresholdMinutes() {
        return this.enterThresholdMinutes;
    }

    public Integer getEnterThresholdSteps() {
        return this.enterThresholdSteps;
    }

    public Integer getExitThresholdMinutes() {
        return this.exitThresholdMinutes;
    }

    public Integer getExitThresholdMovements() {
        return this.exitThresholdMovements;
    }

    public void setEnterThresholdMinutes(Integer enterThresholdMinutes) {
        this.enterThresholdMinutes = enterThresholdMinutes;
    }

    /**
     * Each threshold matches when both sides are null or both hold equal Integer values;
     * Integer.equals compares values, so two separately boxed 500s match even when they are
     * different objects.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PassiveDetectionSettings settings = (PassiveDetectionSettings)o;
            if (this.enterThresholdMinutes != null ? !this.enterThresholdMinutes.equals(settings.enterThresholdMinutes) : settings.enterThresholdMinutes != null) {
                return false;
            }

            if (this.enterThresholdSteps != null ? !this.enterThresholdSteps.equals(settings.enterThresholdSteps) : settings.enterThresholdSteps != null) {
                return false;
            }

            if (this.exitThresholdMinutes != null ? !this.exitThresholdMinutes.equals(settings.exitThresholdMinutes) : settings.exitThresholdMinutes != null) {
                return false;
            }

            if (this.exitThresholdMovements != null ? !this.exitThresholdMovements.equals(settings.exitThresholdMovements) : settings.exitThresholdMovements != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setEnterThresholdSteps(Integer enterThresholdSteps) {
        this.enterThresholdSteps = enterThresholdSteps;
    }

    public void setExitThresholdMinutes(Integer exitThresholdMinutes) {
        this.exitThresholdMinutes = exitThresholdMinutes;
    }

    public void setExitThresholdMovements(Integer exitThresholdMovements) {
        this.exitThresholdMovements = exitThresholdMovements;
    }

    /**
     * Folds enter steps, enter minutes, exit movements and exit minutes with multiplier 31 and 0
     * for null; for thresholds 1, 2, 3, 4 the result is ((1*31+2)*31+3)*31+4 = 31810.
     */
    public int hashCode() {
        int result = this.enterThresholdSteps != null ? this.enterThresholdSteps.hashCode() : 0;
        result = 31 * result + (this.enterThresholdMinutes != null ? this.enterThresholdMinutes.hashCode() : 0);
        result = 31 * result + (this.exitThresholdMovements != null ? this.exitThresholdMovements.hashCode() : 0);
        result = 31 * result + (this.exitThresholdMinutes != null ? this.exitThresholdMinutes.hashCode() : 0);
        return result;
    }

    /**
     * Lists the thresholds in the same order as the constructor parameters.
     */
    public String toString() {
        return "PassiveDetectionSettings{enterThresholdSteps=" + this.enterThresholdSteps + ", enterThresholdMinutes=" + this.enterThresholdMinutes + ", exitThresholdMovements=" + this.exitThresholdMovements + ", exitThresholdMinutes=" + this.exitThresholdMinutes + "}";
    }

    /**
     * Leaves every threshold null, so the getters return null until the matching setter runs.
     */
    public PassiveDetectionSettings() {
    }
}
