/*
 * Serializable mutable bean for three nullable integers. Equality and hashing use all three
 * through their getters and accept nulls.
 */
package com.fenrolor.leaf.model;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DeviceModeSettings implements Serializable {

    private Integer interval;
    private Integer active;
    private Integer heartrate;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a DeviceModeSettings, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceModeSettings that = (DeviceModeSettings) o;
        // Negating the OR of the three mismatches is true only when all three pairs match;
        // Objects.equals counts two nulls as equal.
        return !(!Objects.equals(getInterval(), that.getInterval()) ||
                !Objects.equals(getActive(), that.getActive()) ||
                !Objects.equals(getHeartrate(), that.getHeartrate()));
    }

    public Integer getActive() {
        return active;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public Integer getInterval() {
        return interval;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same three values in the same order as equals, with a null
        // contributing zero.
        return Objects.hash(getInterval(), getActive(), getHeartrate());
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "DeviceModeSettings{" +
                "interval=" + interval +
                ", active=" + active +
                ", heartrate=" + heartrate +
                '}';
    }
}
