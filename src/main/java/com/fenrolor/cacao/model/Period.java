/*
 * Models one period of a user, either recorded with real start and end dates or predicted with
 * LocalDate estimates when predictionLevel is above zero. A real date, when set, takes precedence
 * over the matching prediction. getRealOrEstimatedStartDate and getRealOrEstimatedEndDate make
 * that choice, and isActiveOn, isOngoing and length are built on those two methods. The prediction
 * fields and the derived values carry @JsonIgnore, so Jackson does not include them in the JSON
 * form.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class Period extends Entity {
    private User user;
    private Date realStartDate;
    private Date realEndDate;
    private boolean excludeFromCalculation;
    /**
     * Zero marks a recorded period and any positive level marks a prediction (see isPrediction).
     * The field is set through setAsPrediction, whose name does not match it as a bean setter.
     */
    private int predictionLevel = 0;
    private LocalDate predictedStartDate;
    private LocalDate predictedEndDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        Period period = (Period) o;

        if (excludeFromCalculation != period.excludeFromCalculation) return false;
        if (predictionLevel != period.predictionLevel) return false;
        if (user != null ? !user.equals(period.user) : period.user != null) return false;
        if (realStartDate != null ? !realStartDate.equals(period.realStartDate) : period.realStartDate != null)
            return false;
        if (realEndDate != null ? !realEndDate.equals(period.realEndDate) : period.realEndDate != null) return false;
        if (predictedStartDate != null ? !predictedStartDate.equals(period.predictedStartDate) : period.predictedStartDate != null)
            return false;
        return predictedEndDate != null ? predictedEndDate.equals(period.predictedEndDate) : period.predictedEndDate == null;

    }

    @JsonIgnore
    public LocalDate getPredictedEndDate() {
        return predictedEndDate;
    }

    @JsonIgnore
    public LocalDate getPredictedStartDate() {
        return predictedStartDate;
    }

    @JsonIgnore
    public int getPredictionLevel() {
        return predictionLevel;
    }

    public Date getRealEndDate() {
        return realEndDate;
    }

    @JsonIgnore
    public LocalDate getRealOrEstimatedEndDate() {
        return getRealOrEstimatedEndDate(true);
    }

    @JsonIgnore
    public LocalDate getRealOrEstimatedEndDate(boolean clampToTodayDate) {

        // A recorded end wins over any prediction. Joda converts the java.util.Date to a local
        // date using the default time zone.
        if (realEndDate != null) {
            return new LocalDate(realEndDate);
        }


        if (clampToTodayDate) {
            // a predicted end that has already passed is extended up to today
            LocalDate todayAtMidnight = LocalDate.now();
            // With no prediction, or with one already in the past, the end becomes today. A
            // predicted end three days ago yields today, while one two days ahead is returned
            // unchanged.
            if (predictedEndDate == null || todayAtMidnight.isAfter(predictedEndDate)) {
                return todayAtMidnight;
            }
        }

        // Reached when clamping is off, or when the predicted end is today or later. With clamping
        // off this returns null if no prediction was set.
        return predictedEndDate;

    }

    @JsonIgnore
    public LocalDate getRealOrEstimatedStartDate() {

        if (realStartDate == null) {
            return predictedStartDate;
        }

        return new LocalDate(realStartDate);
    }

    public Date getRealStartDate() {
        return realStartDate;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (realStartDate != null ? realStartDate.hashCode() : 0);
        result = 31 * result + (realEndDate != null ? realEndDate.hashCode() : 0);
        // The boolean contributes 1 or 0, and predictionLevel is added directly as an int, which
        // keeps the hash in line with the primitive comparisons in equals.
        result = 31 * result + (excludeFromCalculation ? 1 : 0);
        result = 31 * result + (predictedStartDate != null ? predictedStartDate.hashCode() : 0);
        result = 31 * result + (predictedEndDate != null ? predictedEndDate.hashCode() : 0);
        result = 31 * result + predictionLevel;
        return result;
    }

    @JsonIgnore
    public boolean isActiveOn(LocalDate day) {
        LocalDate start = getRealOrEstimatedStartDate();
        LocalDate end = getRealOrEstimatedEndDate();
        // Both ends count as active. For a period running from day 10 to day 14, days 10 and 14
        // match through equals and days 11 to 13 match through the strict comparisons. The end
        // used here is the one clamped to today.
        return day.equals(start) || day.equals(end) || (day.isAfter(start) && day.isBefore(end));
    }

    public boolean isExcludeFromCalculation() {
        return excludeFromCalculation;
    }

    /**
     * @return true if this period is not a prediction and is active today, false otherwise
     */
    @JsonIgnore
    public boolean isOngoing() {
        // Because the end is clamped to today or later, a recorded period without a real end
        // counts as ongoing whenever its start is on or before today.
        return !this.isPrediction() && isActiveOn(LocalDate.now());

    }

    @JsonIgnore
    public boolean isPrediction() {
        return predictionLevel > 0;
    }

    /**
     * @return how many days this period lasted
     */
    @JsonIgnore
    public int length() {
        LocalDate start = getRealOrEstimatedStartDate();
        LocalDate end = getRealOrEstimatedEndDate();
        // Counts both ends. A start and end four days apart give 4 + 1 = 5, and a one-day period
        // gives 1. With the clamped end, an open period grows by one each day.
        return Days.daysBetween(start, end).getDays() + 1;

    }

    @JsonIgnore
    public void setAsPrediction(int predictionLevel) {
        this.predictionLevel = predictionLevel;
    }

    public void setExcludeFromCalculation(boolean excludeFromCalculation) {
        this.excludeFromCalculation = excludeFromCalculation;
    }

    @JsonIgnore
    public void setPredictedEndDate(LocalDate predictedEndDate) {
        this.predictedEndDate = predictedEndDate;
    }

    @JsonIgnore
    public void setPredictedStartDate(LocalDate predictedStartDate) {
        this.predictedStartDate = predictedStartDate;
    }

    public void setRealEndDate(Date realEndDate) {
        this.realEndDate = realEndDate;
    }

    public void setRealStartDate(Date realStartDate) {
        this.realStartDate = realStartDate;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Period{" +
                "user=" + user +
                ", realStartDate=" + realStartDate +
                ", realEndDate=" + realEndDate +
                ", excludeFromCalculation=" + excludeFromCalculation +
                ", predictedStartDate=" + predictedStartDate +
                ", predictedEndDate=" + predictedEndDate +
                ", predictionLevel=" + predictionLevel +
                '}';
    }



}
