/*
 * Builds and connects the video player screen: createPresenter makes a presenter that holds the
 * context and a back callback, and createView inflates the player layout and attaches that
 * presenter. The presenter keeps a start time and a video duration supplied by the view. Both
 * values feed the completion event and the analytics log, so the setters must run before those
 * calls for the recorded numbers to mean anything.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.ContentCompletedEvent;
import com.fenrolor.cacao.data.repository.ContentRepository;
import com.fenrolor.cacao.util.view.BasePresenter;

public class VideoPlayerFactory {

    public VideoPlayerPresenter createPresenter(Context context, BackListener listener) {
        return new VideoPlayerPresenter(context, listener);
    }

    public VideoPlayerView createView(Context context, VideoPlayerPresenter presenter) {
        // The layout's root must be a VideoPlayerView or this cast throws ClassCastException; no
        // parent is passed, so the view is not attached to any hierarchy here.
        VideoPlayerView view = (VideoPlayerView) View.inflate(context, R.layout.components_video_player, null);
        view.setPresenter(presenter);
        return view;
    }

    public static class VideoPlayerPresenter extends BasePresenter<VideoPlayerView> {
        private final Context context;
        private final BackListener listener;

        private long startTime = 0;
        private long videoDuration = 0;

        public VideoPlayerPresenter(Context context, BackListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void completeContent(String id) {
            ContentRepository repository = CacaoApplication.CacaoApplicationHolder.getComponent().contentRepository();
            // The end time is startTime plus videoDuration with no unit conversion, so both must
            // share a unit. If no positive duration was ever set, end equals start.
            ContentCompletedEvent event = new ContentCompletedEvent(startTime, startTime + videoDuration, id, null, null);
            repository.setCompleted(id, true);
            repository.saveCompletedEvent(event);
        }

        public void logContentSelected(String id) {
            // Whole seconds since startTime, truncated: a start of 10000 ms and a clock of 75500
            // ms give 65.
            long duration = (System.currentTimeMillis() - startTime) / 1000L;
            Bundle bundle = new Bundle();
            bundle.putString("duration", String.valueOf(duration));
            bundle.putString("content_name", id);
            bundle.putString("date", "0");
            AnalyticsTracker.getInstance(context).trackScreen("content_selected", bundle);
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setVideoDuration(long duration) {
            // Zero or negative durations are ignored, so the last positive value stays in place.
            if (duration > 0) {
                videoDuration = duration;
            }
        }

        public void onBackPressed() {
            listener.goBack();
        }
    }

    public interface BackListener {
        void goBack();
    }
}
