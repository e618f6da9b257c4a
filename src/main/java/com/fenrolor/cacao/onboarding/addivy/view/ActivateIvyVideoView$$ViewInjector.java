/*
 * ButterKnife injector that wires an ActivateIvyVideoView to its inflated children. It binds the
 * video view, play image and progress container fields, and attaches debounced click listeners to
 * the play image, a continue control and a back control. reset clears only the three fields; the
 * click listeners stay on their views.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class ActivateIvyVideoView$$ViewInjector<T extends ActivateIvyVideoView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, so a layout missing any of these children
        // fails at inject time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.video_view_ivy_activate, "field 'videoViewIvyActivate'");
        target.videoViewIvyActivate = finder.castView(view, R.id.video_view_ivy_activate, "field 'videoViewIvyActivate'");

        view = finder.findRequiredView(source, R.id.image_view_play_video_ivy_activate, "field 'imageViewPlayVideoIvyActivate' and method 'onClickLightNotTurningOn'");
        target.imageViewPlayVideoIvyActivate = finder.castView(view, R.id.image_view_play_video_ivy_activate, "field 'imageViewPlayVideoIvyActivate'");
        // The view found for the play image also gets the click handler, so tapping the image
        // restarts playback through onClickLightNotTurningOn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLightNotTurningOn();
            }
        });

        view = finder.findRequiredView(source, R.id.constraint_layout_progress_bar_ivy_activate_video, "field 'constraintLayoutProgressBarIvyActivateVideo'");
        target.constraintLayoutProgressBarIvyActivateVideo = finder.castView(view, R.id.constraint_layout_progress_bar_ivy_activate_video, "field 'constraintLayoutProgressBarIvyActivateVideo'");

        // These two controls are looked up only to attach click handlers and are never stored on
        // the target.
        view = finder.findRequiredView(source, 2131362108, "method 'onClickContinue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContinue();
            }
        });

        view = finder.findRequiredView(source, 2131362760, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.videoViewIvyActivate = null;
        target.imageViewPlayVideoIvyActivate = null;
        target.constraintLayoutProgressBarIvyActivateVideo = null;
    }
}
