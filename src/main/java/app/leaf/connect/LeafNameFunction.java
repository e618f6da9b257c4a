/*
 * Maps a leaf to a display name. A null leaf gets the fixed no-name string. Otherwise the user-set
 * name is used when present and non-empty, and failing that a name is picked from a string-array
 * resource.
 */
package app.leaf.connect;

import android.content.Context;
import android.text.TextUtils;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.google.common.base.Function;

import java.util.Random;

public class LeafNameFunction implements Function<Leaf, String> {
    private final Context context;

    public LeafNameFunction(Context context) {
        this.context = context;
    }

    // Seeded by the address so the same leaf always gets the same name
    private String randomName(String btDeviceAddress) {
        Random rand = new Random((long) btDeviceAddress.hashCode());
        String[] names = this.context.getResources().getStringArray(R.array.leaf_random_names);
        // The index is always between 0 and length-1. An empty resource array makes nextInt throw
        // IllegalArgumentException.
        return names[rand.nextInt(names.length)];
    }

    @Override
    public String apply(Leaf leaf) {
        if (leaf == null) {
            return this.context.getString(R.string.noname);
        }
        LeafUserSettings leafUserSettings = leaf.getLeafUserSettings();
        // A missing settings object and an empty name both lead to the derived name, so a cleared
        // name behaves like one that was never set.
        return (leafUserSettings == null || TextUtils.isEmpty(leafUserSettings.getName())) ? randomName(leaf.getBtDeviceAddress()) : leafUserSettings.getName();
    }
}
