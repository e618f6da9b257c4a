/*
 * Builds a picker of leaves. provideView inflates the picker layout, and LeafPickerLoader, as its
 * presenter, turns each Leaf into a PickerItem with a formatted name, a last-synced subtitle, a
 * type icon and the id as a string. When a row is picked, the item's id is matched back to a Leaf
 * and that Leaf goes to the pick consumer.
 */
package com.fenrolor.cacao.ui.leafpicker;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.BasePresenter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

public class LeafPickerScreen implements Serializable {

    public ItemPickerView provideView(Context context) {
        // The cast holds only if the root of the inflated layout is an ItemPickerView.
        return (ItemPickerView) View.inflate(context, R.layout.view_item_picker, null);
    }

    public static class LeafPickerLoader extends BasePresenter<ItemPickerView> {
        private final LeafService leafService;
        private final List<Leaf> leaves;
        private final Consumer<Leaf> pickListener;
        private final Context context;
        private final int titleRes;

        public LeafPickerLoader(Context context, LeafService leafService, List<Leaf> leaves, Consumer<Leaf> pickListener, @StringRes int titleRes) {
            this.context = context;
            this.leafService = leafService;
            this.leaves = leaves;
            this.pickListener = pickListener;
            this.titleRes = titleRes;
        }

        /**
         * A null date shows as "-"; otherwise a relative day is placed in the synced string.
         */
        private String formatLastSynced(@Nullable Date lastSynced) {
            String date = "-";

            if (lastSynced != null) {
                date = DateTimeUtils.formatRelativeDay(context, new DateTime(lastSynced));
            }

            return context.getString(R.string.leaf_picker_synced, date);
        }

        /**
         * PickerItem ids are strings, so leaf ids are compared as text; for example, id 42 matches
         * "42".
         */
        private static boolean matchesId(String id, Leaf leaf) {
            return String.valueOf(leaf.getId()).equals(id);
        }

        private void onItemPicked(ItemPickerView.PickerItem item) {
            pickById(item.getId());
        }

        private ItemPickerView.PickerItem toItem(Leaf leaf) {
            String name = leafService.formatName(leaf);
            String subtitle = formatLastSynced(leaf.getLeafLastSynced());
            int icon = CacaoUtils.getLeafIcon(leaf.getType());
            return ItemPickerView.PickerItem.create(String.valueOf(leaf.getId()), name, subtitle, icon);
        }

        /**
         * Takes the first matching leaf; if none matches, the consumer is not called.
         */
        private void pickById(String id) {
            StreamSupport.stream(leaves)
                    .filter(leaf -> matchesId(id, leaf))
                    .findFirst()
                    .ifPresent(pickListener);
        }

        @Override
        protected void onLoad() {
            // Picks are mapped back through the leaves list at the time of the pick, not at load.
            ItemPickerView view = getView();
            view.setTitle(titleRes);

            view.setOnPicked(this::onItemPicked);
            view.setItems(StreamSupport.stream(leaves).map(this::toItem).collect(Collectors.toList()));
        }
    }
}
