/*
 * Serializable mutable holder for a single percentage, compared and hashed by that value alone.
 */
package com.fenrolor.leaf.model;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ConfidenceLevel implements Serializable {

    private Integer percentage;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfidenceLevel)) {
            return false;
        }
        ConfidenceLevel that = (ConfidenceLevel) o;
        // Calls equals on this object's percentage, so it must be set before comparing; a null
        // percentage on the other side just yields false.
        return getPercentage().equals(that.getPercentage());
    }

    public Integer getPercentage() {
        return percentage;
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates a null percentage.
        return Objects.hash(getPercentage());
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        return "ConfidenceLevel{" +
            "percentage=" + percentage +
            '}';
    }
}
