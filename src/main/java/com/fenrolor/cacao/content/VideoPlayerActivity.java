/*
 * Shows one video full screen and wires its playback events to the presenter. onCreate reads the
 * intent extras, builds presenter and view from VideoPlayerFactory, records the start time and
 * starts playback; the view reports the duration when prepared and again on completion. Completion
 * marks the content complete, may open the confirmation screen and finishes the activity, and
 * destruction logs the content as selected.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.confirmation.ConfirmationActivity;
import com.fenrolor.cacao.ui.LaunchActivity;

/**
 * Plays one coach video full screen. Finishing playback marks the content completed and, when the
 * content asks for it, opens the confirmation screen for the watched time.
 */
public class VideoPlayerActivity extends LaunchActivity implements VideoPlayerFactory.BackListener,
        VideoPlayerView.PlaybackListener {
    private static final String EXTRA_URL = "video_url";
    private static final String EXTRA_CONTENT_ID = "content_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_CONFIRMATION = "show_confirmation_dialog";

    private VideoPlayerFactory.VideoPlayerPresenter presenter;
    private VideoPlayerView view;
    private String contentId;
    private long startTime;

    public static Intent getStartIntent(Context context, String url, String contentId, String title,
                                        boolean showConfirmation) {
        return new Intent(context, VideoPlayerActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_CONTENT_ID, contentId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_CONFIRMATION, showConfirmation);
    }

    /** In-app content links name the video by its content name, which stands as its id. */
    public static Intent createIntent(Context context, String url, String contentName) {
        // The content name fills both the id and the title, and no confirmation is asked for.
        return getStartIntent(context, url, contentName, contentName, false);
    }

    @Override
    public void goBack() {
        finish();
        // overridePendingTransition must follow finish directly to replace the default exit with
        // the slide-down animation.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        contentId = getIntent().getStringExtra(EXTRA_CONTENT_ID);
        VideoPlayerFactory factory = new VideoPlayerFactory();
        presenter = factory.createPresenter(this, this);
        view = factory.createView(this, presenter);
        // Set before play so the prepared and completed callbacks have a listener to reach.
        view.setPlaybackListener(this);
        setContentView(view);
        // The same start time goes to the presenter and, on completion, into the confirmation
        // window.
        startTime = System.currentTimeMillis();
        presenter.setStartTime(startTime);
        view.play(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    public void onPrepared(long duration) {
        presenter.setVideoDuration(duration);
    }

    @Override
    public void onCompleted(long duration) {
        presenter.completeContent(contentId);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CONFIRMATION, false)) {
            // The window ends at the start time plus the video's length, not at the wall-clock
            // end: a start of 1,000,000 ms and a 90,000 ms video give an end of 1,090,000 ms.
            startActivity(ConfirmationActivity.Companion.newIntent(this, contentId, startTime,
                    startTime + duration, "video"));
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        presenter.dropView(view);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether or not the video was completed.
        presenter.logContentSelected(contentId);
        super.onDestroy();
    }
}
