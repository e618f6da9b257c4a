/*
 * Concrete VibratingScreen that carries the leaf being vibrated, the VibratePattern to use and the
 * list of remaining leafs, all required to be non-null. Equality compares all three against any
 * VibratingScreen through its getters. hashCode folds the same three values together, so equal
 * screens hash alike.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

final class LeafVibratingScreen extends VibratingScreen
{
    private final Leaf leaf;
    private final VibratePattern vibratePattern;
    private final List<Leaf> remainingLeafs;

    LeafVibratingScreen( Leaf leaf, VibratePattern vibratePattern, List<Leaf> remainingLeafs )
    {
        if (leaf == null)
        {
            throw new NullPointerException( "Null leaf" );
        }
        this.leaf = leaf;
        // The checks run in field order, so the exception message names the first null argument.
        if (vibratePattern == null)
        {
            throw new NullPointerException( "Null vibratePattern" );
        }
        this.vibratePattern = vibratePattern;
        if (remainingLeafs == null)
        {
            throw new NullPointerException( "Null remainingLeafs" );
        }
        this.remainingLeafs = remainingLeafs;
    }

    @Override
    public Leaf getLeaf()
    {
        return leaf;
    }

    @Override
    public List<Leaf> getLeaves ()
    {
        return remainingLeafs;
    }

    @Override
    public VibratePattern getVibratePattern()
    {
        return vibratePattern;
    }

    @Override
    public boolean equals( Object o )
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof VibratingScreen)
        {
            VibratingScreen that = (VibratingScreen) o;
            // remainingLeafs is compared with List.equals, so element order matters.
            return leaf.equals( that.getLeaf() )
                    && vibratePattern.equals( that.getVibratePattern() )
                    && remainingLeafs.equals( that.getLeaves() );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Each field's hash is mixed in by multiplying the running value by 1000003 and XORing in
        // the next hash; int overflow simply wraps.
        return ((leaf.hashCode() ^ 0xf4243) * 1000003 ^ vibratePattern.hashCode()) * 1000003 ^ remainingLeafs.hashCode();
    }

    @Override
    public String toString()
    {
        return "LeafVibratingScreen{leaf=" + leaf + ", vibratePattern=" + vibratePattern + ", remainingLeafs=" + remainingLeafs + "}";
    }
}
