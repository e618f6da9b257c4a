/*
 * Concrete VibrateLeavesScreen that holds a non-null list of leafs and bases equality and hashing
 * on that list. The list is stored as given, not copied here, so later changes to it show through
 * this screen.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

final class LeafConnectingScreen2 extends VibrateLeavesScreen
{
    private final List<Leaf> leafs;

    LeafConnectingScreen2( List<Leaf> leafs )
    {
        if (leafs == null)
        {
            throw new NullPointerException( "Null leafs" );
        }
        this.leafs = leafs;
    }

    @Override
    public List<Leaf> getLeaves()
    {
        return leafs;
    }

    @Override
    public boolean equals( Object o )
    {
        if (o == this)
        {
            return true;
        }
        // Equals any VibrateLeavesScreen whose getLeaves is equal under List.equals, which
        // compares elements pairwise in order.
        if (o instanceof VibrateLeavesScreen)
        {
            VibrateLeavesScreen that = (VibrateLeavesScreen) o;
            return leafs.equals( that.getLeaves() );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return leafs.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString()
    {
        return "LeafConnectingScreen{leafs=" + leafs + "}";
    }
}
