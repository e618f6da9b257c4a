/*
 * Shows a titled horizontal strip of cards. The constructor builds a horizontal
 * LinearLayoutManager and a HorizontalAdapter before any children exist. onFinishInflate binds the
 * child views and attaches both objects to the list, and setItems replaces the adapter's contents.
 * Taps travel from the adapter through onAdapterItemClick to the listener set with
 * setItemClickListener.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;

import java.util.List;

public class HorizontalView extends RelativeLayout {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.list)
    RecyclerView list;

    private HorizontalAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ItemClickListener listener;

    public HorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        layoutManager =  new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new HorizontalAdapter(getContext(), this::onAdapterItemClick);
    }

    private void onAdapterItemClick(VerticalMainAdapter.Item item) {
        // listener stays null until setItemClickListener is called, so a tap before that throws a
        // NullPointerException.
        listener.onItemClick(item);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so binding happens here rather than in
        // the constructor; calling setTitle before this point would dereference a null title.
        ButterKnife.inject(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    public HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setItems(List<VerticalMainAdapter.Item> items) {
        // Clearing first makes this a replacement rather than an append; both calls notify the
        // adapter, so the list refreshes twice.
        adapter.clearItems();
        adapter.addItems(items);
    }
    public void setTitle(String text){
        title.setText(text);
    }

    public interface ItemClickListener {
        void onItemClick(VerticalMainAdapter.Item item);
    }
}
