/*
 * Records one occurrence of a custom activity by a user, from startDate to endDate, as a mutable
 * bean extending Entity. Instances order by start time through compareTo, so sorting a list of
 * them puts the earliest first.
 */
package com.fenrolor.cacao.model;

import java.util.Date;

/**
 * A custom activity the user did from startDate to endDate.
 */
public class UserCustomActivity extends Entity implements Comparable<UserCustomActivity> {

    /**
     * The whole User object is held here, not only an id, and toString leaves it out.
     */
    private User user;
    private CustomActivity customActivity;
    private Date startDate;
    private Date endDate;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public CustomActivity getCustomActivity() {
        return customActivity;
    }

    public void setCustomActivity(CustomActivity customActivity) {
        this.customActivity = customActivity;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Orders by start, as the add-activity screen reads the day's activities.
     */
    @Override
    public int compareTo(final UserCustomActivity o) {
        // Compares only startDate, so two activities starting at the same instant compare as 0
        // even when their end or their activity differs.
        return startDate.compareTo(o.startDate);
    }

    @Override
    public String toString() {
        // Leaves out the user, unlike the other fields, then appends the Entity part.
        return "UserCustomActivity{" +
                "customActivity=" + customActivity +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", " + super.toString() +
                '}';
    }
}
