/*
 * Mutable record of one sleep session: start and end times, durations by sleep stage, a score, an
 * edited flag, the quality segments and timeline messages. Each field has a plain getter and
 * setter with no validation, and getSegments and getMessages return the stored lists themselves,
 * so changes made through them alter the session. equals and hashCode use the same set of fields,
 * and both tolerate null times and lists.
 */
package com.fenrolor.cacao.sleep.model;

import com.fenrolor.cacao.model.UserTimelineMessage;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SleepSession  {

    private DateTime start;
    private DateTime end;
    private long totalSleep;
    private long timeInBed;
    private long awakeTime;
    private long lightSleepTime;
    private long deepSleepTime;
    private long remSleepTime;
    private int sleepScore;
    private boolean edited;

    /**
     * Both lists start empty rather than null, but setSegments and setMessages accept null, and
     * equals and hashCode handle that.
     */
    private List<SleepQualitySegment> segments = new ArrayList<>();

    private List<UserTimelineMessage> messages = new ArrayList<>();

    public long getDeepSleepTime() {
        return deepSleepTime;
    }

    public List<UserTimelineMessage> getMessages() {
        return messages;
    }

    public long getAwakeTime() {
        return awakeTime;
    }

    public long getRemSleepTime() {
        return remSleepTime;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a SleepSession.
        if (o == null || getClass() != o.getClass()) return false;

        SleepSession that = (SleepSession) o;

        if (totalSleep != that.totalSleep) return false;
        if (timeInBed != that.timeInBed) return false;
        if (awakeTime != that.awakeTime) return false;
        if (lightSleepTime != that.lightSleepTime) return false;
        if (deepSleepTime != that.deepSleepTime) return false;
        if (sleepScore != that.sleepScore) return false;
        if (edited != that.edited) return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        // List equality is element-wise and ordered, so the same segments in a different order
        // make two sessions unequal.
        if (segments != null ? !segments.equals(that.segments) : that.segments != null )
            return false;
        return messages != null ? messages.equals(that.messages) : that.messages == null ;
    }

    public long getLightSleepTime() {
        return lightSleepTime;
    }

    public long getTimeInBed() {
        return timeInBed;
    }

    public long getTotalSleep() {
        return totalSleep;
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        // Each long is folded into an int by XORing its high and low halves; for a value below
        // 2^31 such as 28800 the high half is zero and the result is the value itself.
        result = 31 * result + (int) (totalSleep ^ (totalSleep >>> 32));
        result = 31 * result + (int) (timeInBed ^ (timeInBed >>> 32));
        result = 31 * result + (int) (awakeTime ^ (awakeTime >>> 32));
        result = 31 * result + (int) (lightSleepTime ^ (lightSleepTime >>> 32));
        result = 31 * result + (int) (deepSleepTime ^ (deepSleepTime >>> 32));
        result = 31 * result + sleepScore;
        result = 31 * result + (segments != null ? segments.hashCode() : 0);
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        result = 31 * result + (edited ? 1 : 0);
        return result;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<SleepQualitySegment> getSegments() {
        return segments;
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setDeepSleepTime(long deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setMessages(List<UserTimelineMessage> messages) {
        this.messages = messages;
    }

    public void setAwakeTime(long awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setRemSleepTime(long remSleepTime) {
        this.remSleepTime = remSleepTime;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setLightSleepTime(long lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setTimeInBed(long timeInBed) {
        this.timeInBed = timeInBed;
    }

    public void setTotalSleep(long totalSleep) {
        this.totalSleep = totalSleep;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this session.
     */
    public void setSegments(List<SleepQualitySegment> segments) {
        this.segments = segments;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }
}
