/*
 * Concrete value class for LeafScreen, whose equality, hash and text form rest only on the leaf
 * id.
 */
package com.fenrolor.cacao.settings.leaf;

final class AutoValue_LeafScreen extends LeafScreen {

    private final long id;

    AutoValue_LeafScreen(
            final long id) {
        this.id = id;
    }

    @Override
    public long id() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LeafScreen) {
            LeafScreen that = (LeafScreen) o;
            return (this.id == that.id());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // XORs the long's high half into its low half; the compound assignment keeps only the low
        // 32 bits of the result.
        h$ ^= (this.id >>> 32) ^ this.id;
        return h$;
    }

    @Override
    public String toString() {
        return "LeafScreen{"
                + "id=" + id
                + "}";
    }
}
