/*
 * Mutable Jackson-mapped entity recording a user's state type and its start, expected end and
 * actual end dates. It is filled through setters. isPregnant derives a flag from the state type
 * and is kept out of JSON, while the actual end date is always serialized, even when null. equals
 * and hashCode extend the parent Entity's versions with every field declared here.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;

public class UserState extends Entity {

    private Date expectedEndDate;
    private Date realEndDate;
    private Date startDate;
    private User user;
    private UserStateType userStateType;

    /**
     * In isPregnant, PREGNANT_IVF counts as pregnant alongside PREGNANT.
     */
    public enum UserStateType {
        PREGNANT,
        NON_PREGNANT,
        UNDEFINED,
        PREGNANT_IVF   //IVF - In Vitro Fertilization
    }

    public Date getExpectedEndDate() {
        return this.expectedEndDate;
    }

    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Date getRealEndDate() {
        return this.realEndDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public User getUser() {
        return this.user;
    }

    public UserStateType getUserStateType() {
        return this.userStateType;
    }

    @Override
    public boolean equals(Object o) {
        // flag1 stays false throughout, so each mismatch branch below sets the result to false.
        // Only passing every check yields true.
        boolean flag1 = false;
        boolean flag;
        if (this == o) {
            flag = true;
        } else if (o != null && getClass() == o.getClass()) {
            // The parent Entity comparison must pass first. Its result only acts as a gate and is
            // then overwritten by the field checks below.
            if (!(flag = super.equals(o))) {
                return false;
            } else {
                UserState userstate = (UserState) o;
                boolean flag2;
                if (this.user != null ?
                        !this.user.equals(userstate.user) : userstate.user != null) {
                    flag2 = flag1;
                } else if (this.userStateType != userstate.userStateType) {
                    flag2 = flag1;
                } else {
                    if (this.startDate != null ?
                            !this.startDate.equals(userstate.startDate) : userstate.startDate != null) {
                        flag2 = flag1;
                    } else if (this.realEndDate != null ?
                            !this.realEndDate.equals(userstate.realEndDate) : userstate.realEndDate != null) {
                        flag2 = flag1;
                    } else if (this.expectedEndDate != null ? !this.expectedEndDate.equals(userstate.expectedEndDate) : userstate.expectedEndDate != null) {
                        flag2 = flag1;
                    } else {
                        flag2 = true;
                    }
                }
                flag = flag2;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Starts from the parent hash and folds in the fields in the same order equals checks
        // them, using 31 as the multiplier and 0 for null.
        int hash = 31 * super.hashCode() + (user != null ? user.hashCode() : 0);
        hash = 31 * hash + (userStateType != null ? userStateType.hashCode() : 0);
        hash = 31 * hash + (startDate != null ? startDate.hashCode() : 0);
        hash = 31 * hash + (realEndDate != null ? realEndDate.hashCode() : 0);
        hash = 31 * hash + (expectedEndDate != null ? expectedEndDate.hashCode() : 0);
        return hash;
    }

    @JsonIgnore
    public boolean isPregnant() {
        // A null state type yields false, and so do UNDEFINED and NON_PREGNANT.
        return (userStateType == null) ? false : ((userStateType == UserStateType.PREGNANT) || (userStateType == UserStateType.PREGNANT_IVF));
    }

    public void setExpectedEndDate(Date date) {
        this.expectedEndDate = date;
    }

    public void setRealEndDate(Date date) {
        this.realEndDate = date;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserStateType(UserStateType userstatetype) {
        this.userStateType = userstatetype;
    }

}
