/*
 * The settings layout holds the menstrual-cycle section, with a fertility toggle, and a list of
 * pregnancies. onFinishInflate binds the child views and routes toolbar navigation, list row
 * clicks and the toggle to the presenter. setPresenter must therefore be called before any of
 * those events fire. The presenter pushes state in through setPregnancies,
 * setMenstrualCycleVisible and setFertilityChecked. setPregnancies also sizes the list to the
 * combined height of its rows.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.pregnancy.Pregnancy2;

import java.util.Collection;

public class ReproductiveHealthView extends LinearLayout implements HasPresenter<ReproductiveHealthScreen.ReproductiveHealthPresenter> {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.menstrual_cycle_container)
    LinearLayout menstrualCycleContainer;
    @InjectView(R.id.fertility_days)
    SettingsItem fertilityDays;
    @InjectView(R.id.pregnancy_list_line)
    View pregnancyListLine;
    @InjectView(R.id.pregnancy_list)
    ListView pregnancyList;

    /**
     * Set only through setPresenter; every listener below dereferences it.
     */
    private ReproductiveHealthScreen.ReproductiveHealthPresenter presenter;
    private PregnancyAdapter pregnancyAdapter;

    public ReproductiveHealthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReproductiveHealthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the toolbar, list and toggle setup below, which all use the
        // injected fields.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_menstrual_history);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        toolbar.setNavigationIcon(R.drawable.navigate_back_dark);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        pregnancyAdapter = new PregnancyAdapter(getContext());
        pregnancyList.setAdapter(pregnancyAdapter);
        // The adapter is attached here once, and setPregnancies later replaces only its contents.
        pregnancyList.setOnItemClickListener(this::onPregnancyClicked);

        fertilityDays.setOnCheckedChangeListener(this::onFertilityToggled);
    }

    private void onNavigationClicked(View view) {
        presenter.onUpPressed();
    }

    private void onPregnancyClicked(AdapterView<?> adapterView, View view, int position, long id) {
        // Maps the clicked position back to its Pregnancy2 in the adapter and lets the presenter
        // open that pregnancy's edit screen.
        presenter.editPregnancy(pregnancyAdapter.getItem(position));
    }

    private void onFertilityToggled(CompoundButton compoundButton, boolean checked) {
        presenter.setFertilityEnabled(checked);
    }

    @Override
    public void setPresenter(ReproductiveHealthScreen.ReproductiveHealthPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sums the measured height of every row, plus the dividers between rows, and makes that the
     * list's layout height. This way the list shows all rows at once instead of scrolling inside
     * its own bounds.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Encodes the list's current width in UNSPECIFIED mode, so rows are measured without a
        // width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so the adapter can reuse a single
            // row view for every measurement instead of inflating one per item.
            listItem = listAdapter.getView(i, listItem, listView);
            // Layout params are set only on the first row, since later iterations get that same
            // recycled view back.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, three rows of 48px with a 2px divider give
        // 144 + 2 × 2 = 148. With no rows, max keeps the divider count at 0 instead of −1.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public void setPregnancies(Collection<Pregnancy2> pregnancies) {
        // Clear and then addAll replaces the whole contents, and each call notifies the list by
        // default.
        pregnancyAdapter.clear();
        pregnancyAdapter.addAll(pregnancies);
        setListViewHeightBasedOnChildren(pregnancyList);
        // The separator line is hidden first, then shown again only when at least one pregnancy is
        // listed.
        pregnancyListLine.setVisibility(View.GONE);
        if (pregnancyAdapter.getCount() != 0) {
            pregnancyListLine.setVisibility(View.VISIBLE);
        }
    }

    public void setMenstrualCycleVisible(boolean trackMenstrualCycle) {
        menstrualCycleContainer.setVisibility(trackMenstrualCycle ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.add_pregnancy)
    public void onAddPregnancyClicked() {
        presenter.addPregnancy();
    }

    @OnClick(R.id.fertility_days)
    public void onClickShowFertility() {
        // A click anywhere on the row flips its checked state.
        fertilityDays.toggle();
    }

    public void setFertilityChecked(boolean fertilityEnabled) {
        // Called by the presenter during load with the stored fertility flag.
        fertilityDays.setChecked(fertilityEnabled);
    }
}
