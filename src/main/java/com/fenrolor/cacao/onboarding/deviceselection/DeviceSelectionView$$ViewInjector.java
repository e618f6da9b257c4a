package com.fenrolor.cacao.onboarding.deviceselection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceSelectionView$$ViewInjector<T extends DeviceSelectionView> implements ButterKnife.Injector<T> {

    /**
     * Injects bound view fields and click handlers into the specified {@code target}, looking the
     * views up in {@code source} with the given {@link ButterKnife.Finder}.
     *
     * @param finder The object to use for finding views.
     * @param target The object whose fields and methods are bound.
     * @param source The source of views.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = (View) finder.findRequiredView(source, 2131362925, "field 'natureCard'");
        target.natureCard = (SelectionCard) finder.castView(view, 2131362925, "field 'natureCard'");
        view = (View) finder.findRequiredView(source, 2131362929, "field 'urbanCard'");
        target.urbanCard = (SelectionCard) finder.castView(view, 2131362929, "field 'urbanCard'");
        view = (View) finder.findRequiredView(source, 2131364201, "field 'withoutLeaf' and method 'onClickWithoutLeaf'");
        target.withoutLeaf = (TextView) finder.castView(view, 2131364201, "field 'withoutLeaf'");
        // Debounced, so a click that arrives right after another is dropped and a double tap calls
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickWithoutLeaf();
            }
        });
        view = (View) finder.findRequiredView(source, 2131362628, "field 'getLeaf' and method 'onClickGetLeaf'");
        target.getLeaf = (Button) finder.castView(view, 2131362628, "field 'getLeaf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGetLeaf();
            }
        });
    }

    @Override
    public void reset(T target) {
        // After reset, setGetLeafVisible and setWithoutLeafVisible throw NullPointerException
        // until the next inject.
        target.natureCard = null;
        target.urbanCard = null;
        target.withoutLeaf = null;
        target.getLeaf = null;
    }
}
