/*
 * Stores a Template's layout name and two color strings, all three required to be non-null. It
 * gives them value equality, hashing and a readable toString. The getters carry the same
 * JsonProperty names that Template.create reads, so a template written to JSON with these names
 * can be read back.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class AutoValueTemplate extends VerticalMainAdapter.Template {

    private final String layout;
    private final String backgroundColor;
    private final String itemBackgroundColor;

    /**
     * Colors are not validated here. Template.create replaces null colors with "#FFFFFF", but
     * layout has no default, so a null layout from JSON ends in the NullPointerException below.
     */
    AutoValueTemplate(String layout, String backgroundColor, String itemBackgroundColor) {
        if (layout == null) {
            throw new NullPointerException("Null layout");
        }
        this.layout = layout;
        if (backgroundColor == null) {
            throw new NullPointerException("Null backgroundColor");
        }
        this.backgroundColor = backgroundColor;
        if (itemBackgroundColor == null) {
            throw new NullPointerException("Null itemBackgroundColor");
        }
        this.itemBackgroundColor = itemBackgroundColor;
    }

    @JsonProperty("backgroundColor")
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @JsonProperty("itemBackgroundColor")
    public String getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    @JsonProperty("layout")
    public String getLayout() {
        return layout;
    }

    /**
     * Two templates are equal only when all three strings match exactly, so "#ffffff" and
     * "#FFFFFF" differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VerticalMainAdapter.Template) {
            VerticalMainAdapter.Template that = (VerticalMainAdapter.Template) o;
            return (this.layout.equals(that.getLayout()))
                    && (this.backgroundColor.equals(that.getBackgroundColor()))
                    && (this.itemBackgroundColor.equals(that.getItemBackgroundColor()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= layout.hashCode();
        h *= 1000003;
        h ^= backgroundColor.hashCode();
        h *= 1000003;
        h ^= itemBackgroundColor.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Template{"
                + "layout=" + layout + ", "
                + "backgroundColor=" + backgroundColor + ", "
                + "itemBackgroundColor=" + itemBackgroundColor
                + "}";
    }

}
