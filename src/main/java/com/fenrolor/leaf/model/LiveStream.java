/*
 * Mutable holder for one live sample: an Integer counter, three Short acceleration axes, a Short
 * bpm and a Short confidence level. Every field is boxed and stays null until its setter runs, and
 * equals, hashCode and toString treat null as an ordinary value.
 */
package com.fenrolor.leaf.model;

public class LiveStream {
    private Integer counter;
    private Short accelX;
    private Short accelY;
    private Short accelZ;
    private Short bpm;
    /**
     * Has a setter but no getter here, so it is read only through equals, hashCode and toString.
     */
    private Short confidenceLevel;

    public Short getBpm() {
        return this.bpm;
    }

    public Integer getCounter() {
        return this.counter;
    }

    public Short getAccelX() {
        return this.accelX;
    }

    public Short getAccelY() {
        return this.accelY;
    }

    public Short getAccelZ() {
        return this.accelZ;
    }

    /**
     * The getClass comparison means a subclass instance never equals a plain LiveStream, even with
     * identical fields. Each field matches when both sides are null or both are equal, so two
     * freshly built instances are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            LiveStream liveStream = (LiveStream)o;
            if (this.counter != null ? !this.counter.equals(liveStream.counter) : liveStream.counter != null) {
                return false;
            }

            if (this.accelX != null ? !this.accelX.equals(liveStream.accelX) : liveStream.accelX != null) {
                return false;
            }

            if (this.accelY != null ? !this.accelY.equals(liveStream.accelY) : liveStream.accelY != null) {
                return false;
            }

            if (this.accelZ != null ? !this.accelZ.equals(liveStream.accelZ) : liveStream.accelZ != null) {
                return false;
            }

            if (this.bpm != null ? !this.bpm.equals(liveStream.bpm) : liveStream.bpm != null) {
                return false;
            }

            if (this.confidenceLevel != null ? !this.confidenceLevel.equals(liveStream.confidenceLevel) : liveStream.confidenceLevel != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setBpm(Short bpm) {
        this.bpm = bpm;
    }

    public void setConfidenceLevel(Short confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    /**
     * Standard 31-multiplier fold in field order, with 0 for null; a fresh instance hashes to 0,
     * and a counter of 7 with everything else null gives 7 times 31 to the fifth, which is
     * 200404057.
     */
    public int hashCode() {
        int result = this.counter != null ? this.counter.hashCode() : 0;
        result = 31 * result + (this.accelX != null ? this.accelX.hashCode() : 0);
        result = 31 * result + (this.accelY != null ? this.accelY.hashCode() : 0);
        result = 31 * result + (this.accelZ != null ? this.accelZ.hashCode() : 0);
        result = 31 * result + (this.bpm != null ? this.bpm.hashCode() : 0);
        result = 31 * result + (this.confidenceLevel != null ? this.confidenceLevel.hashCode() : 0);
        return result;
    }

    public void setAccelX(Short x) {
        this.accelX = x;
    }

    public void setAccelY(Short y) {
        this.accelY = y;
    }

    public void setAccelZ(Short z) {
        this.accelZ = z;
    }

    /**
     * The accelerations print under the short labels x, y and z rather than their field names.
     */
    public String toString() {
        return "LiveStream{counter=" + this.counter + ", x=" + this.accelX + ", y=" + this.accelY + ", z=" + this.accelZ + ", bpm=" + this.bpm + ", confidenceLevel=" + this.confidenceLevel + "}";
    }
}
