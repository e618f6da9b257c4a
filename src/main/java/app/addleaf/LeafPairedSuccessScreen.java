/*
 * Concrete LeafSuccessState that wraps one non-null Leaf and bases equals, hashCode and toString
 * on it.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

final class LeafPairedSuccessScreen extends LeafSuccessState
{
    private final Leaf leaf;

    LeafPairedSuccessScreen( Leaf leaf )
    {
        if (leaf == null)
        {
            throw new NullPointerException( "Null leaf" );
        }
        this.leaf = leaf;
    }

    @Override
    public Leaf getLeaf()
    {
        return leaf;
    }

    @Override
    public boolean equals( Object o )
    {
        if (o == this)
        {
            return true;
        }
        // Matches any LeafSuccessState with an equal leaf, so instances of different subclasses
        // can compare equal.
        if (o instanceof LeafSuccessState)
        {
            LeafSuccessState that = (LeafSuccessState) o;
            return leaf.equals( that.getLeaf() );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals: equal leafs give equal hashes.
        return leaf.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString()
    {
        return "LeafPairedSuccessScreen{leaf=" + leaf + "}";
    }
}
