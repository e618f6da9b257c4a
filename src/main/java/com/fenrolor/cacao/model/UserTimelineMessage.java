/*
 * Mutable Jackson-mapped entity for a timeline message tied to a user: a time window, a message
 * type, a linked leaf message, a tap parameter and several URL parameters. Moods, symptoms and the
 * dismissed flag are excluded from JSON through their accessors. Beyond the parent Entity, equals,
 * hashCode and toString cover user, leaf message, both timestamps, type, the first three URL
 * parameters and the tap parameter. They do not cover url4Param, urlPlayParam, moods, symptoms or
 * dismissed.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.List;

public class UserTimelineMessage extends Entity {

    /**
     * Start of the message's time window; its end is toTimestamp. The setters do not enforce that
     * the start comes before the end.
     */
    private Date fromTimestamp;
    private LeafMessageType messageType;
    private LeafTimelineMessage leafTimelineMessage;
    private Date toTimestamp;
    private String tapParam;
    /**
     * Not part of equals, hashCode or toString. Toggling it leaves a message equal to its
     * undismissed copy and keeps its hash unchanged.
     */
    private boolean dismissed;
    /**
     * Lists of integer codes. Both are ignored by Jackson through their accessors and play no part
     * in equality.
     */
    private List<Integer> moods;
    private List<Integer> symptoms;
    private String url1Param;
    private String url2Param;
    private String url3Param;
    private String url4Param;
    private String urlPlayParam;
    /**
     * The owning user is the first field equals compares after the parent Entity check.
     */
    private User user;

    public Date getFromTimestamp() {
        return fromTimestamp;
    }

    public LeafTimelineMessage getLeafTimelineMessage() {
        return leafTimelineMessage;
    }

    public LeafMessageType getMessageType() {
        return messageType;
    }

    @JsonIgnore
    public List<Integer> getMoods() {
        return moods;
    }

    @JsonIgnore
    public List<Integer> getSymptoms() {
        return symptoms;
    }

    public String getTapParam() {
        return tapParam;
    }

    public Date getToTimestamp() {
        return toTimestamp;
    }

    public String getUrl1Param() {
        return url1Param;
    }

    public String getUrl2Param() {
        return url2Param;
    }

    public String getUrl3Param() {
        return url3Param;
    }

    public String getUrl4Param() {
        return url4Param;
    }

    public String getUrlPlayParam() {
        return urlPlayParam;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // UserTimelineMessage, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserTimelineMessage message = (UserTimelineMessage) o;
        if (user != null ? !user.equals(message.user) : message.user != null) {
            return false;
        }
        if (leafTimelineMessage != null ? !leafTimelineMessage.equals(message.leafTimelineMessage) : message.leafTimelineMessage != null) {
            return false;
        }
        if (fromTimestamp != null ? !fromTimestamp.equals(message.fromTimestamp) : message.fromTimestamp != null) {
            return false;
        }
        if (toTimestamp != null ? !toTimestamp.equals(message.toTimestamp) : message.toTimestamp != null) {
            return false;
        }
        // Enum constants are compared by identity, which also treats two null types as equal.
        if (messageType != message.messageType) {
            return false;
        }
        if (url1Param != null ? !url1Param.equals(message.url1Param) : message.url1Param != null) {
            return false;
        }
        if (url2Param != null ? !url2Param.equals(message.url2Param) : message.url2Param != null) {
            return false;
        }
        if (url3Param != null ? !url3Param.equals(message.url3Param) : message.url3Param != null) {
            return false;
        }
        return tapParam != null ? tapParam.equals(message.tapParam) : message.tapParam == null;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order equals checks them, with 31 as the multiplier and 0
        // for null, so equal messages hash equally.
        int hash = 31 * super.hashCode() + (user != null ? user.hashCode() : 0);
        hash = 31 * hash + (leafTimelineMessage != null ? leafTimelineMessage.hashCode() : 0);
        hash = 31 * hash + (fromTimestamp != null ? fromTimestamp.hashCode() : 0);
        hash = 31 * hash + (toTimestamp != null ? toTimestamp.hashCode() : 0);
        hash = 31 * hash + (messageType != null ? messageType.hashCode() : 0);
        hash = 31 * hash + (url1Param != null ? url1Param.hashCode() : 0);
        hash = 31 * hash + (url2Param != null ? url2Param.hashCode() : 0);
        hash = 31 * hash + (url3Param != null ? url3Param.hashCode() : 0);
        hash = 31 * hash + (tapParam != null ? tapParam.hashCode() : 0);
        return hash;
    }

    @JsonIgnore
    public boolean isDismissed() {
        return dismissed;
    }

    @JsonIgnore
    public void setDismissed(boolean isDismissed) {
        dismissed = isDismissed;
    }

    public void setFromTimestamp(Date date) {
        fromTimestamp = date;
    }

    public void setLeafTimelineMessage(LeafTimelineMessage leaftimelinemessage) {
        leafTimelineMessage = leaftimelinemessage;
    }

    public void setMessageType(LeafMessageType leafmessagetype) {
        messageType = leafmessagetype;
    }

    @JsonIgnore
    public void setMoods(List<Integer> moodList) {
        moods = moodList;
    }

    @JsonIgnore
    public void setSymptoms(List<Integer> symptomList) {
        symptoms = symptomList;
    }

    public void setTapParam(String s) {
        tapParam = s;
    }

    public void setToTimestamp(Date date) {
        toTimestamp = date;
    }

    public void setUrl1Param(String s) {
        url1Param = s;
    }

    public void setUrl2Param(String s) {
        url2Param = s;
    }

    public void setUrl3Param(String s) {
        url3Param = s;
    }

    public void setUrl4Param(String s) {
        url4Param = s;
    }

    public void setUrlPlayParam(String s) {
        urlPlayParam = s;
    }

    public void setUser(User user1) {
        user = user1;
    }

    @Override
    public String toString() {
        // Parameter values are wrapped in single quotes, and the parent Entity's toString is
        // appended after the closing brace and a space.
        return (new StringBuilder()).append("UserTimelineMessage{user=").append(user).append(", leafTimelineMessage=").append(leafTimelineMessage).append(", fromTimestamp=").append(fromTimestamp).append(", toTimestamp=").append(toTimestamp).append(", messageType=").append(messageType).append(", url1Param='").append(url1Param).append('\'').append(", url2Param='").append(url2Param).append('\'').append(", url3Param='").append(url3Param).append('\'').append(", tapParam='").append(tapParam).append('\'').append("} ").append(super.toString()).toString();
    }

    /**
     * Stored in messageType, which equals compares by identity and toString prints by constant
     * name.
     */
    public enum LeafMessageType {
        SLEEP,
        BREATHING,
        ACTIVITY,
        WATER_INTAKE,
        CONTENT,
        DEFAULT
    }
}
