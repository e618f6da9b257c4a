/*
 * An immutable PickerItem: the constructor rejects a null id, title or subtitle with
 * NullPointerException, so the getters never return null. equals compares all four values with any
 * PickerItem, and hashCode mixes the same four, so equal items hash alike.
 */
package com.fenrolor.cacao.ui.leafpicker;

final class AutoValue_PickerItem extends ItemPickerView.PickerItem {
    private final String id;
    private final String title;
    private final String subtitle;
    /**
     * A primitive int, so unlike the strings it has no null check.
     */
    private final int icon;

    AutoValue_PickerItem(
            String id,
            String title,
            String subtitle,
            int icon) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (subtitle == null) {
            throw new NullPointerException("Null subtitle");
        }
        this.subtitle = subtitle;
        this.icon = icon;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PickerItem, not just this class, and compares through the getters.
        if (o instanceof ItemPickerView.PickerItem) {
            ItemPickerView.PickerItem that = (ItemPickerView.PickerItem) o;
            return id.equals(that.getId())
                    && title.equals(that.getTitle())
                    && subtitle.equals(that.getSubtitle())
                    && icon == that.getIcon();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in the next field and multiplies by 1000003, so field order matters and
        // the result stays consistent with equals.
        return (((id.hashCode() ^ 1000003) * 1000003 ^ title.hashCode()) * 1000003 ^ subtitle.hashCode()) * 1000003 ^ icon;
    }

    @Override
    public String toString() {
        return "Item{id=" + id + ", title=" + title + ", subtitle=" + subtitle + ", icon=" + icon + "}";
    }
}
