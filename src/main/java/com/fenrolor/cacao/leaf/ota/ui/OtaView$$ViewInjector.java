/*
 * Binds OtaView's widgets and click handlers from the inflated layout. inject looks up each
 * required id, stores the cast views in OtaView's package-visible fields, and wires four buttons
 * to the matching OtaView methods. reset clears the same fields. inject has to run before any show
 * method touches a field; OtaView calls it from onFinishInflate.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class OtaView$$ViewInjector<T extends OtaView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, so every id here must exist in view_ota;
        // the description string names the field or method in that error message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view,R.id.toolbar,"field 'toolbar'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view,R.id.icon,"field 'icon'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view,R.id.title,"field 'title'");
        view = finder.findRequiredView(source, R.id.subtitle1, "field 'subtitle1'");
        target.subtitle1 = finder.castView(view,R.id.subtitle1,"field 'subtitle1'");
        view = finder.findRequiredView(source, R.id.subtitle2, "field 'subtitle2'");
        target.subtitle2 = finder.castView(view,R.id.subtitle2,"field 'subtitle2'");
        view = finder.findRequiredView(source, R.id.subtitle3, "field 'subtitle3'");
        target.subtitle3 = finder.castView(view,R.id.subtitle3,"field 'subtitle3'");
        view = finder.findRequiredView(source, R.id.ota_log, "field 'logView'");
        target.logView = finder.castView(view,R.id.ota_log,"field 'logView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view,R.id.progress_bar,"field 'progressBar'");
        // The start button is both stored in a field and given a listener, and the success button
        // below is handled the same way.
        view = finder.findRequiredView(source, R.id.start_flashing, "field 'startButton' and method 'onClickStartButton'");
        target.startButton = finder.castView(view,R.id.start_flashing,"field 'startButton'");
        // DebouncingOnClickListener ignores a click that follows the previous one too closely, so
        // a double tap does not call onClickStartButton twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickStartButton();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.process_completed, "field 'successButton' and method 'onClickSuccessButton'");
        target.successButton = finder.castView(view,R.id.process_completed,"field 'successButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickSuccessButton();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.updating_button_wrapper, "field 'updatingButtonWrapper'");
        // The two containers are stored as plain View, with no cast.
        target.updatingButtonWrapper = view;
        view = finder.findRequiredView(source, R.id.error_buttons, "field 'errorButtons'");
        target.errorButtons = view;
        // try_again and help are wired only to methods and have no field, so reset leaves them
        // alone.
        view = finder.findRequiredView(source, R.id.try_again, "method 'onClickTryAgain'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickTryAgain();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.help, "method 'onHelpPressed'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onHelpPressed();
                    }
                }
        );
    }


    /**
     * Nulls only the fields that inject set; the click listeners stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.icon = null;
        target.title = null;
        target.subtitle1 = null;
        target.subtitle2 = null;
        target.subtitle3 = null;
        target.logView = null;
        target.progressBar = null;
        target.startButton = null;
        target.successButton = null;
        target.updatingButtonWrapper = null;
        target.errorButtons = null;
    }
}
