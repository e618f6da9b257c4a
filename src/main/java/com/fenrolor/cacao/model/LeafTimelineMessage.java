/*
 * Holds the content of one timeline card as a mutable bean that Jackson reads and writes through
 * its getters and setters: localized texts, up to four button links plus a play link, a tap link,
 * a style name, icon and header image links, a background colour and a sort priority. The style
 * string is normalized when set, and getEnumStyle maps it to a CardTheme on demand. equals and
 * hashCode combine Entity's state with every field declared here. The
 * LeafTimelineMessageDescriptionI18n elements they walk refer back to this message only by id, so
 * neither class calls the other in a loop in equals, hashCode or toString.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Locale;

/**
 * The type id travels in a "typeName" property; when that property is missing, Jackson falls back
 * to this class, so JSON without it still deserializes.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "typeName", defaultImpl = LeafTimelineMessage.class)
public class LeafTimelineMessage extends Entity {

    /**
     * Each element's equals and hashCode see this message only through its id, so comparing or
     * hashing this list does not loop back into this object.
     */
    private List<LeafTimelineMessageDescriptionI18n> i18nDescriptions;

    private String btn1Url;

    private String btn2Url;

    private String btn3Url;

    private String btn4Url;

    private String btnPlayUrl;

    private Boolean btn1InDropDown = false;

    private Boolean btn2InDropDown = false;

    private Boolean btn3InDropDown = false;

    private Boolean btn4InDropDown = false;

    private String tapUrl;

    private String style;

    /**
     * Starts as false; setIconStyleStroke takes a primitive boolean, so that setter can never
     * store null here.
     */
    private Boolean iconStyleStroke = false;

    private String iconServerUrl;

    private String headerImageServerUrl;

    private String backgroundColor;

    /**
     * Boxed, so it stays null when never set; equals and hashCode treat two nulls as matching.
     */
    private Integer timelineSortPriority;

    public List<LeafTimelineMessageDescriptionI18n> getI18nDescriptions() {
        return i18nDescriptions;
    }

    public void setI18nDescriptions(List<LeafTimelineMessageDescriptionI18n> i18nDescriptions) {
        this.i18nDescriptions = i18nDescriptions;
    }

    public String getBtn1Url() {
        return btn1Url;
    }

    public void setBtn1Url(String btn1Url) {
        this.btn1Url = btn1Url;
    }

    public String getBtn2Url() {
        return btn2Url;
    }

    public void setBtn2Url(String btn2Url) {
        this.btn2Url = btn2Url;
    }

    public String getBtn3Url() {
        return btn3Url;
    }

    public void setBtn3Url(String btn3Url) {
        this.btn3Url = btn3Url;
    }

    public String getBtn4Url() {
        return btn4Url;
    }

    public void setBtn4Url(String btn4Url) {
        this.btn4Url = btn4Url;
    }

    public String getBtnPlayUrl() {
        return btnPlayUrl;
    }

    public void setBtnPlayUrl(String btnPlayUrl) {
        this.btnPlayUrl = btnPlayUrl;
    }

    @JsonIgnore
    public Boolean getBtn1InDropDown() {
        return btn1InDropDown;
    }

    @JsonIgnore
    public Boolean getBtn2InDropDown() {
        return btn2InDropDown;
    }

    @JsonIgnore
    public Boolean getBtn3InDropDown() {
        return btn3InDropDown;
    }

    @JsonIgnore
    public Boolean getBtn4InDropDown() {
        return btn4InDropDown;
    }

    @JsonIgnore
    public void setBtn1InDropDown(Boolean btn1InDropDown) {
        this.btn1InDropDown = btn1InDropDown;
    }

    @JsonIgnore
    public void setBtn2InDropDown(Boolean btn2InDropDown) {
        this.btn2InDropDown = btn2InDropDown;
    }

    @JsonIgnore
    public void setBtn3InDropDown(Boolean btn3InDropDown) {
        this.btn3InDropDown = btn3InDropDown;
    }

    @JsonIgnore
    public void setBtn4InDropDown(Boolean btn4InDropDown) {
        this.btn4InDropDown = btn4InDropDown;
    }

    public String getTapUrl() {
        return tapUrl;
    }

    public void setTapUrl(String tapUrl) {
        this.tapUrl = tapUrl;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Maps the stored, already lowercased style to a CardTheme: "rounded_buttons" and "black" map
     * to their constants, and "white" or any other text falls to WHITE. It is hidden from JSON so
     * it does not show up as an extra property. style must be non-null here: it is null until
     * setStyle runs, and switching on a null String throws NullPointerException.
     */
    @JsonIgnore
    public CardTheme getEnumStyle() {
        switch (style) {
            case "rounded_buttons":
                return CardTheme.ROUNDED_BUTTONS;
            case "black":
                return CardTheme.BLACK;
            case "white":
            default:
                return CardTheme.WHITE;
        }
    }

    /**
     * Trims and lowercases with the default locale before storing, so " Black " is stored as
     * "black" and getEnumStyle then returns BLACK. A null argument throws NullPointerException at
     * trim. Because equals and hashCode use the stored form, two styles that differ only in case
     * or outer spaces compare equal.
     */
    public void setStyle(String style) {
        this.style = style.trim().toLowerCase(Locale.getDefault());
    }

    public Boolean getIconStyleStroke() {
        return iconStyleStroke;
    }

    public void setIconStyleStroke(boolean iconStyleStroke) {
        this.iconStyleStroke = iconStyleStroke;
    }

    public String getIconServerUrl() {
        return iconServerUrl;
    }

    public void setIconServerUrl(String iconServerUrl) {
        this.iconServerUrl = iconServerUrl;
    }

    public String getHeaderImageServerUrl() {
        return headerImageServerUrl;
    }

    public void setHeaderImageServerUrl(String headerImageServerUrl) {
        this.headerImageServerUrl = headerImageServerUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getTimelineSortPriority() {
        return timelineSortPriority;
    }

    public void setTimelineSortPriority(Integer timelineSortPriority) {
        this.timelineSortPriority = timelineSortPriority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // LeafTimelineMessage.
        if (o == null || getClass() != o.getClass()) return false;
        // Entity's state is compared first; if it differs, no field of this class is looked at.
        if (!super.equals(o)) return false;
        LeafTimelineMessage that = (LeafTimelineMessage) o;

        // Each check below is null-safe: two nulls match, a null and a non-null differ, and
        // otherwise equals decides. Comparing the list calls each description's equals, which
        // checks the parent message by id only.
        if (i18nDescriptions != null ? !i18nDescriptions.equals(that.i18nDescriptions) : that.i18nDescriptions != null)
            return false;
        if (btn1Url != null ? !btn1Url.equals(that.btn1Url) : that.btn1Url != null) return false;
        if (btn2Url != null ? !btn2Url.equals(that.btn2Url) : that.btn2Url != null) return false;
        if (btn3Url != null ? !btn3Url.equals(that.btn3Url) : that.btn3Url != null) return false;
        if (btn4Url != null ? !btn4Url.equals(that.btn4Url) : that.btn4Url != null) return false;
        if (btnPlayUrl != null ? !btnPlayUrl.equals(that.btnPlayUrl) : that.btnPlayUrl != null) return false;
        if (btn1InDropDown != null ? !btn1InDropDown.equals(that.btn1InDropDown) : that.btn1InDropDown != null)
            return false;
        if (btn2InDropDown != null ? !btn2InDropDown.equals(that.btn2InDropDown) : that.btn2InDropDown != null)
            return false;
        if (btn3InDropDown != null ? !btn3InDropDown.equals(that.btn3InDropDown) : that.btn3InDropDown != null)
            return false;
        if (btn4InDropDown != null ? !btn4InDropDown.equals(that.btn4InDropDown) : that.btn4InDropDown != null)
            return false;
        if (tapUrl != null ? !tapUrl.equals(that.tapUrl) : that.tapUrl != null) return false;
        if (style != null ? !style.equals(that.style) : that.style != null) return false;
        if (iconStyleStroke != null ? !iconStyleStroke.equals(that.iconStyleStroke) : that.iconStyleStroke != null)
            return false;
        if (iconServerUrl != null ? !iconServerUrl.equals(that.iconServerUrl) : that.iconServerUrl != null)
            return false;
        if (headerImageServerUrl != null ? !headerImageServerUrl.equals(that.headerImageServerUrl) : that.headerImageServerUrl != null)
            return false;
        if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null)
            return false;
        return timelineSortPriority != null ? timelineSortPriority.equals(that.timelineSortPriority) : that.timelineSortPriority == null;

    }

    @Override
    public int hashCode() {
        // Starts from Entity's hash and folds in the same seventeen fields that equals compares,
        // each as result = 31 * result + hash, with 0 for null, so equal messages get equal
        // hashes.
        int result = super.hashCode();
        result = 31 * result + (i18nDescriptions != null ? i18nDescriptions.hashCode() : 0);
        result = 31 * result + (btn1Url != null ? btn1Url.hashCode() : 0);
        result = 31 * result + (btn2Url != null ? btn2Url.hashCode() : 0);
        result = 31 * result + (btn3Url != null ? btn3Url.hashCode() : 0);
        result = 31 * result + (btn4Url != null ? btn4Url.hashCode() : 0);
        result = 31 * result + (btnPlayUrl != null ? btnPlayUrl.hashCode() : 0);
        result = 31 * result + (btn1InDropDown != null ? btn1InDropDown.hashCode() : 0);
        result = 31 * result + (btn2InDropDown != null ? btn2InDropDown.hashCode() : 0);
        result = 31 * result + (btn3InDropDown != null ? btn3InDropDown.hashCode() : 0);
        result = 31 * result + (btn4InDropDown != null ? btn4InDropDown.hashCode() : 0);
        result = 31 * result + (tapUrl != null ? tapUrl.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (iconStyleStroke != null ? iconStyleStroke.hashCode() : 0);
        result = 31 * result + (iconServerUrl != null ? iconServerUrl.hashCode() : 0);
        result = 31 * result + (headerImageServerUrl != null ? headerImageServerUrl.hashCode() : 0);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        result = 31 * result + (timelineSortPriority != null ? timelineSortPriority.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except iconStyleStroke. The descriptions print their parent only as an
        // id, so the output does not recurse back into this message.
        return "LeafTimelineMessage{" +
                "i18nDescriptions=" + i18nDescriptions +
                ", btn1Url='" + btn1Url + '\'' +
                ", btn2Url='" + btn2Url + '\'' +
                ", btn3Url='" + btn3Url + '\'' +
                ", btn4Url='" + btn4Url + '\'' +
                ", btnPlayUrl='" + btnPlayUrl + '\'' +
                ", btn1InDropDown=" + btn1InDropDown +
                ", btn2InDropDown=" + btn2InDropDown +
                ", btn3InDropDown=" + btn3InDropDown +
                ", btn4InDropDown=" + btn4InDropDown +
                ", tapUrl='" + tapUrl + '\'' +
                ", style='" + style + '\'' +
                ", iconServerUrl='" + iconServerUrl + '\'' +
                ", headerImageServerUrl='" + headerImageServerUrl + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", timelineSortPriority=" + timelineSortPriority +
                '}';
    }

    /**
     * The three themes getEnumStyle can return; WHITE is also its fallback for style text it does
     * not recognize.
     */
    public enum CardTheme {
        BLACK, WHITE, ROUNDED_BUTTONS
    }
}
