package com.fenrolor.cacao.model;

import java.util.Date;

/**
 * A custom activity the user did from startDate to endDate.
 */
public class UserCustomActivity extends Entity {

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

    @Override
    public String toString() {
        return "UserCustomActivity{" +
                "customActivity=" + customActivity +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", " + super.toString() +
                '}';
    }
}
