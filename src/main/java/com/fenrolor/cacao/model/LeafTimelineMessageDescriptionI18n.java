/*
 * Holds one locale's text for a timeline card: title, subtitle, description, four button labels
 * and the locale string, plus a reference to the owning LeafTimelineMessage. Like its parent, it
 * is a mutable Jackson bean; subtitle is kept out of JSON but still counts in equals, hashCode and
 * toString. The parent's equals and hashCode walk its list of descriptions, so this class reaches
 * the parent only through getId, which keeps the two from calling each other in a loop.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * As with LeafTimelineMessage, the type id is read from "typeName", and this class is used when
 * that property is missing.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "typeName", defaultImpl = LeafTimelineMessageDescriptionI18n.class)
public class LeafTimelineMessageDescriptionI18n extends Entity {

    /**
     * The message this text belongs to. It takes part in equals, hashCode and toString by its id only.
     */
    private LeafTimelineMessage leafTimelineMessage;

    private String title;

    private String subtitle;

    private String description;

    private String btn1Text;

    private String btn2Text;

    private String btn3Text;

    private String btn4Text;

    private String locale;

    public LeafTimelineMessage getLeafTimelineMessage() {
        return leafTimelineMessage;
    }

    public void setLeafTimelineMessage(LeafTimelineMessage leafTimelineMessage) {
        this.leafTimelineMessage = leafTimelineMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignored on both getter and setter, so subtitle is neither written to nor read from JSON and
     * stays null unless set in code.
     */
    @JsonIgnore
    public String getSubtitle() {
        return subtitle;
    }

    @JsonIgnore
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBtn1Text() {
        return btn1Text;
    }

    public void setBtn1Text(String btn1Text) {
        this.btn1Text = btn1Text;
    }

    public String getBtn2Text() {
        return btn2Text;
    }

    public void setBtn2Text(String btn2Text) {
        this.btn2Text = btn2Text;
    }

    public String getBtn3Text() {
        return btn3Text;
    }

    public void setBtn3Text(String btn3Text) {
        this.btn3Text = btn3Text;
    }

    public String getBtn4Text() {
        return btn4Text;
    }

    public void setBtn4Text(String btn4Text) {
        this.btn4Text = btn4Text;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Stored as given, with no trimming or case change, so "en" and "EN" compare as different
     * locales in equals.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }


    /**
     * Uses instanceof, so subclass instances pass this check, unlike the getClass() test in
     * LeafTimelineMessage.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LeafTimelineMessageDescriptionI18n)) return false;
        if (!super.equals(o)) return false;

        LeafTimelineMessageDescriptionI18n that = (LeafTimelineMessageDescriptionI18n) o;

        // Parents match when both are null, or when both are non-null and Objects.equals holds on
        // their ids; two parents that both have null ids therefore match, and a null parent never
        // matches a non-null one. None of the parent's other fields are compared.
        if (getLeafTimelineMessage() != null ? that.getLeafTimelineMessage() == null || !Objects.equals(getLeafTimelineMessage().getId(), that.getLeafTimelineMessage().getId()) : that.getLeafTimelineMessage() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)
            return false;
        if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)
            return false;
        if (getBtn1Text() != null ? !getBtn1Text().equals(that.getBtn1Text()) : that.getBtn1Text() != null)
            return false;
        if (getBtn2Text() != null ? !getBtn2Text().equals(that.getBtn2Text()) : that.getBtn2Text() != null)
            return false;
        if (getBtn3Text() != null ? !getBtn3Text().equals(that.getBtn3Text()) : that.getBtn3Text() != null)
            return false;
        if (getBtn4Text() != null ? !getBtn4Text().equals(that.getBtn4Text()) : that.getBtn4Text() != null)
            return false;
        return getLocale() != null ? getLocale().equals(that.getLocale()) : that.getLocale() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the parent by id alone, using 0 when the parent or its id is null. This agrees
        // with equals: parents with equal ids, or with no id, contribute the same value.
        result = 31 * result + (getLeafTimelineMessage() != null && getLeafTimelineMessage().getId() != null ? getLeafTimelineMessage().getId().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getBtn1Text() != null ? getBtn1Text().hashCode() : 0);
        result = 31 * result + (getBtn2Text() != null ? getBtn2Text().hashCode() : 0);
        result = 31 * result + (getBtn3Text() != null ? getBtn3Text().hashCode() : 0);
        result = 31 * result + (getBtn4Text() != null ? getBtn4Text().hashCode() : 0);
        result = 31 * result + (getLocale() != null ? getLocale().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the parent only as leafTimelineMessageId, so printing a message whose
        // descriptions point back to it stops after one level.
        return "LeafTimelineMessageDescriptionI18n{" +
                "leafTimelineMessageId=" + (leafTimelineMessage != null ? leafTimelineMessage.getId() : null) +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", description='" + description + '\'' +
                ", btn1Text='" + btn1Text + '\'' +
                ", btn2Text='" + btn2Text + '\'' +
                ", btn3Text='" + btn3Text + '\'' +
                ", btn4Text='" + btn4Text + '\'' +
                ", locale='" + locale + '\'' +
                '}';
    }
}
