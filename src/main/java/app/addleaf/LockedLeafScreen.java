/*
 * Value implementation of LockedLeafState that holds a single non-null leaf. Equality and hashing
 * depend on that leaf alone.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

final class LockedLeafScreen extends LockedLeafState {

    private final Leaf leaf;

    LockedLeafScreen(Leaf leaf) {
        // Rejecting null here lets equals and hashCode call leaf methods without further checks.
        if (leaf == null) {
            throw new NullPointerException("Null leaf");
        }
        this.leaf = leaf;
    }

    @Override
    public Leaf getLeaf() {
        return leaf;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any LockedLeafState, not only this class, by comparing the leaf it returns.
        if (o instanceof LockedLeafState) {
            LockedLeafState that = (LockedLeafState) o;
            return (this.leaf.equals(that.getLeaf()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // h ends as 1000003 ^ leaf.hashCode(), so equal leaves give equal hashes.
        h *= 1000003;
        h ^= this.leaf.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LockedLeafScreen{"
                + "leaf=" + leaf
                + "}";
    }

}
