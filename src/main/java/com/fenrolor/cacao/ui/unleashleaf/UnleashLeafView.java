/*
 * Renders the unleash screen: a toolbar whose dismiss icon calls back to the presenter, a header
 * icon, a list of feature rows, and a buy button in a container over the list. The adapter exists
 * from construction, but widgets are bound only in onFinishInflate. So setHeaderIcon,
 * setBuyLeafDrawable and addItems need inflation to have finished, and setPresenter must come
 * before any toolbar or buy click.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafAdapter.UnleashLeafItem;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

import java.util.List;

public class UnleashLeafView extends RelativeLayout implements HasPresenter<UnleashLeafScreen.UnleashLeafPresenter> {
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.list_view) ListView listView;
    @InjectView(R.id.buy_leaf) Button buyLeaf;
    @InjectView(R.id.button_container) FrameLayout buttonContainer;
    @InjectView(R.id.icon) ImageView icon;

    /**
     * Created in the constructor, so it already exists when onFinishInflate attaches it to the
     * list.
     */
    private UnleashLeafAdapter adapter;
    private UnleashLeafScreen.UnleashLeafPresenter presenter;

    public UnleashLeafView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnleashLeafView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAdapter(context);
    }

    private void initAdapter(Context context) {
        adapter = new UnleashLeafAdapter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dismiss);
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same ic_dismiss resource.
        drawable.mutate();
        // SRC_ATOP paints the primary color over the icon's opaque pixels only, keeping its shape.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(v -> onUpClicked(v));

        // Footer as tall as the button container, so the last item can scroll out from under it
        final View spacer = new View(getContext());
        buttonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the spacer height is taken
                // once, from the container's first layout.
                buttonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, buttonContainer.getHeight());
                spacer.setLayoutParams(layoutParams);
            }
        });

        // The footer is added before setAdapter, the order older Android list views require.
        // isSelectable false keeps the spacer from being selected.
        listView.addFooterView(spacer, null, false);
        listView.setAdapter(adapter);
        // Lets the list take part in nested scrolling with a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(listView, true);
    }

    private void onUpClicked(View view) {
        presenter.onUpPressed();
    }

    @OnClick(R.id.buy_leaf)
    public void onBuyLeafClicked() {
        presenter.onBuyClicked();
    }

    @Override
    public void setPresenter(UnleashLeafScreen.UnleashLeafPresenter presenter) {
        this.presenter = presenter;
    }

    public void addItems(List<UnleashLeafItem> items) {
        adapter.addAll(items);
    }

    public void setHeaderIcon(@DrawableRes int drawableRes) {
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setBuyLeafDrawable(@DrawableRes int drawableRes) {
        buyLeaf.setBackground(ContextCompat.getDrawable(getContext(), drawableRes));
    }
}
