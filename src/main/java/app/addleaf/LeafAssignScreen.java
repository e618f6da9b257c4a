/*
 * Concrete AssignLeafScreen that carries one non-null Leaf and bases equality, hashing and its
 * text form on that leaf alone.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

final class LeafAssignScreen extends AssignLeafScreen
{
    private final Leaf leaf;

    LeafAssignScreen( Leaf leaf )
    {
        // Rejecting null at construction lets equals and hashCode dereference leaf without further
        // checks.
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
        // Any AssignLeafScreen with an equal leaf counts as equal, not only instances of this
        // class.
        if (o instanceof AssignLeafScreen)
        {
            AssignLeafScreen that = (AssignLeafScreen) o;
            return leaf.equals( that.getLeaf() );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return leaf.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString()
    {
        return "LeafAssignScreen{leaf=" + leaf + "}";
    }
}
