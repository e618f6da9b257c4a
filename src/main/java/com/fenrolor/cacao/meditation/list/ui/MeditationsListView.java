/*
 * Displays the meditation list as a toolbar above a vertical RecyclerView. The constructor creates
 * the layout manager and adapter, and onFinishInflate binds the child views and attaches them. Row
 * taps and the toolbar's navigation icon are forwarded to the presenter, and setSections replaces
 * the whole adapter content.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.customlist.VerticalMainAdapter;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.List;

public class MeditationsListView extends RelativeLayout implements HasPresenter<MeditationListScreen.Presenter> {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.list)
    RecyclerView list;
    private MeditationListScreen.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private VerticalMainAdapter adapter;

    /**
     * Used when the view is inflated from XML, with no default style attribute.
     */
    public MeditationsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // The adapter exists before the child views are bound, so onFinishInflate can attach it
        // right away.
        adapter = new VerticalMainAdapter(context, this::onRowClick);
    }

    private void onRowClick(VerticalMainAdapter.Item item) {
        // A presenter must have been set before the first tap.
        presenter.onItemClick(item);
    }

    @Override
    public void setPresenter(MeditationListScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    private void onNavigationClick(View view) {
        presenter.onBackPressed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Has to run before the toolbar and list are used below, since it fills those fields.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_discard);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    public void setSections(List<VerticalMainAdapter.Section> sections) {
        // Clears before adding, so each rebuild replaces the sections rather than appending to
        // them.
        adapter.clear();
        adapter.addSections(sections);
        adapter.notifyDataSetChanged();
    }

    public void setTitle(@StringRes int title) {
        toolbar.setTitle(title);
    }
}
