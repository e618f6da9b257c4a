/*
 * Stores a Section's title, template and item list, with the constructor rejecting null for each.
 * equals, hashCode and toString are defined over those three values. equals accepts any
 * VerticalMainAdapter.Section and compares it through its getters.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import java.util.List;

abstract class AutoValueSection extends VerticalMainAdapter.Section {

    private final String title;
    private final VerticalMainAdapter.Template template;
    private final List<VerticalMainAdapter.Item> items;

    AutoValueSection(String title, VerticalMainAdapter.Template template, List<VerticalMainAdapter.Item> items) {
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (template == null) {
            throw new NullPointerException("Null template");
        }
        this.template = template;
        if (items == null) {
            throw new NullPointerException("Null items");
        }
        // The list is kept as passed, not copied. Later changes by the caller therefore show
        // through getItems and change equals and hashCode.
        this.items = items;
    }

    @Override
    public List<VerticalMainAdapter.Item> getItems() {
        return items;
    }

    @Override
    public VerticalMainAdapter.Template getTemplate() {
        return template;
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
        if (o instanceof VerticalMainAdapter.Section) {
            VerticalMainAdapter.Section that = (VerticalMainAdapter.Section) o;
            return (this.title.equals(that.getTitle()))
                    && (this.template.equals(that.getTemplate()))
                    && (this.items.equals(that.getItems()));
        }
        return false;
    }

    /**
     * Uses the same fold as the other value types: multiply by 1000003, then XOR in the next
     * field's hash. items.hashCode() depends on every contained Item's hashCode.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= template.hashCode();
        h *= 1000003;
        h ^= items.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Section{"
                + "title=" + title + ", "
                + "template=" + template + ", "
                + "items=" + items
                + "}";
    }

}
