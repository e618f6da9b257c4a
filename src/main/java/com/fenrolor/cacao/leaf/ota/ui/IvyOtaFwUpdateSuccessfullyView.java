/*
 * View for the successful-update screen. Once inflated, it plays a bundled video from the app's
 * own package in a loop. It passes continue and back clicks to its presenter, where continue calls
 * finishFlow.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class IvyOtaFwUpdateSuccessfullyView extends RelativeLayout implements HasPresenter<FwUpdateSuccessScreen.FwUpdateSuccessPresenter> {

    private FwUpdateSuccessScreen.FwUpdateSuccessPresenter presenter;

    @InjectView(R.id.vvIvyActivate)
    VideoView vvIvyActivate;

    public IvyOtaFwUpdateSuccessfullyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvyOtaFwUpdateSuccessfullyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The video URI, the completion listener and the start call all happen at inflation,
        // before any presenter is set.
        vvIvyActivate.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/2131886083"));
        vvIvyActivate.setOnCompletionListener(this::replayVideo);
        vvIvyActivate.start();
    }

    private void replayVideo(MediaPlayer mediaPlayer) {
        // Each time playback completes, the video restarts from 1 ms rather than 0.
        vvIvyActivate.seekTo(1);
        vvIvyActivate.start();
    }

    @Override
    public void setPresenter(FwUpdateSuccessScreen.FwUpdateSuccessPresenter presenter) {
        // Both click handlers call this presenter, so it must be set before any click arrives.
        this.presenter = presenter;
    }

    @OnClick(R.id.ibIvyFwUpdateSuccessfullyBack)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.btnIvyFwUpdateSuccessfullyContinue)
    public void onClickContinue() {
        presenter.finishFlow();
    }
}
