/*
 * Holds the immutable values of a list Item and gives it value semantics. The constructor rejects
 * null for id, title and primaryColor, and equals, hashCode and toString cover all ten fields. The
 * nested builder collects values through chained setters. Its build method checks the required
 * values and then passes them all to the ItemImpl constructor.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

abstract class AutoValueItem extends VerticalMainAdapter.Item {

    /**
     * Required. The constructor rejects null, and equals compares it first.
     */
    private final String id;

    @Nullable
    private final String decoratedStartText;

    private final String title;

    @Nullable
    private final String subtitle;

    @Nullable
    private final String imageUrl;

    @Nullable
    private final String iconUrl;

    private final String primaryColor;

    @Nullable
    private final String summary;

    /**
     * Primitive here, while the builder keeps a Boolean so it can tell an unset value from false.
     */
    private final boolean locked;

    /**
     * Boxed so that "no lock drawable" can be null. It is compared with equals, not ==.
     */
    @Nullable
    @DrawableRes
    private final Integer lockedResId;

    /**
     * Only id, title and primaryColor are null-checked. The other strings and lockedResId are
     * stored as given, null included. A null required argument throws NullPointerException naming
     * the field, so no partly filled object escapes.
     */
    AutoValueItem(String id, @Nullable String decoratedStartText, String title, @Nullable String subtitle, @Nullable String imageUrl, @Nullable String iconUrl, String primaryColor, @Nullable String summary, boolean locked, @Nullable @DrawableRes Integer lockedResId) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.decoratedStartText = decoratedStartText;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        if (primaryColor == null) {
            throw new NullPointerException("Null primaryColor");
        }
        this.primaryColor = primaryColor;
        this.summary = summary;
        this.locked = locked;
        this.lockedResId = lockedResId;
    }

    @Nullable
    @Override
    public String getDecoratedStartText() {
        return decoratedStartText;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Accepts any VerticalMainAdapter.Item and reads the other side only through its getters, so a
     * different Item implementation with the same values compares equal. A nullable field matches
     * when both sides are null or when equals holds, and locked is compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VerticalMainAdapter.Item) {
            VerticalMainAdapter.Item that = (VerticalMainAdapter.Item) o;
            return (this.id.equals(that.getId()))
                    && ((this.decoratedStartText == null) ? (that.getDecoratedStartText() == null) : this.decoratedStartText.equals(that.getDecoratedStartText()))
                    && (this.title.equals(that.getTitle()))
                    && ((this.subtitle == null) ? (that.getSubtitle() == null) : this.subtitle.equals(that.getSubtitle()))
                    && ((this.imageUrl == null) ? (that.getImageUrl() == null) : this.imageUrl.equals(that.getImageUrl()))
                    && ((this.iconUrl == null) ? (that.getIconUrl() == null) : this.iconUrl.equals(that.getIconUrl()))
                    && (this.primaryColor.equals(that.getPrimaryColor()))
                    && ((this.summary == null) ? (that.getSummary() == null) : this.summary.equals(that.getSummary()))
                    && (this.locked == that.isLocked())
                    && ((this.lockedResId == null) ? (that.getLockedResId() == null) : this.lockedResId.equals(that.getLockedResId()));
        }
        return false;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @DrawableRes
    @Nullable
    @Override
    public Integer getLockedResId() {
        return lockedResId;
    }

    @Override
    public String getPrimaryColor() {
        return primaryColor;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Folds the fields in the same order as equals. Before each field the running value is
     * multiplied by 1000003 and then XORed with that field's hash. A null counts as 0, and locked
     * counts as 1231 or 1237, the same values Boolean.hashCode uses. Overflow simply wraps.
     * Example: starting from 1, the first step gives 1000003 XOR id.hashCode().
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (decoratedStartText == null) ? 0 : decoratedStartText.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= (subtitle == null) ? 0 : subtitle.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (iconUrl == null) ? 0 : iconUrl.hashCode();
        h *= 1000003;
        h ^= primaryColor.hashCode();
        h *= 1000003;
        h ^= (summary == null) ? 0 : summary.hashCode();
        h *= 1000003;
        h ^= locked ? 1231 : 1237;
        h *= 1000003;
        h ^= (lockedResId == null) ? 0 : lockedResId.hashCode();
        return h;
    }

    /**
     * Prints all ten fields in declaration order, with null values shown as "null".
     */
    @Override
    public String toString() {
        return "Item{"
                + "id=" + id + ", "
                + "decoratedStartText=" + decoratedStartText + ", "
                + "title=" + title + ", "
                + "subtitle=" + subtitle + ", "
                + "imageUrl=" + imageUrl + ", "
                + "iconUrl=" + iconUrl + ", "
                + "primaryColor=" + primaryColor + ", "
                + "summary=" + summary + ", "
                + "locked=" + locked + ", "
                + "lockedResId=" + lockedResId
                + "}";
    }

    /**
     * Every setter stores its value and returns this so that calls chain. build reads the fields
     * without clearing them, so one builder can produce several items.
     */
    static final class AutoValueItemBuilder extends VerticalMainAdapter.Item.ItemBuilder {
        private String id;
        private String decoratedStartText;
        private String title;
        private String subtitle;
        private String imageUrl;
        private String iconUrl;
        private String primaryColor;
        private String summary;
        /**
         * Boxed so build can detect that setLocked was never called.
         */
        private Boolean locked;
        private Integer lockedResId;

        /**
         * Collects the name of every unset required property before throwing, so one message
         * reports all of them. For example, with id and locked unset it reads "Missing required
         * properties: id locked". Optional fields pass through as null, and locked is unboxed only
         * after it is known to be set.
         */
        @Override
        public VerticalMainAdapter.Item build() {
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.title == null) {
                missing += " title";
            }
            if (this.primaryColor == null) {
                missing += " primaryColor";
            }
            if (this.locked == null) {
                missing += " locked";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ItemImpl(
                    this.id,
                    this.decoratedStartText,
                    this.title,
                    this.subtitle,
                    this.imageUrl,
                    this.iconUrl,
                    this.primaryColor,
                    this.summary,
                    this.locked,
                    this.lockedResId);
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setDecoratedStartText(@Nullable String decoratedStartText) {
            this.decoratedStartText = decoratedStartText;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setIconUrl(@Nullable String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setImageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setLockedResId(@Nullable Integer resId) {
            this.lockedResId = resId;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setSubtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setSummary(@Nullable String summary) {
            this.summary = summary;
            return this;
        }

        @Override
        public VerticalMainAdapter.Item.ItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
