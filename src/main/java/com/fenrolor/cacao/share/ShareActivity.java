/*
 * Hosts the share screen. onCreate reads the ShareInfo that createIntent put under "share_info",
 * builds the photo-capture and image-picker helpers, and creates the presenter with them and the
 * user repository. It then sets the inflated ShareView as the content. The activity acts as the
 * presenter's navigator, handling back navigation and storage permission requests. The view is
 * attached to the presenter between onStart and onStop.
 */
package com.fenrolor.cacao.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.share.screen.ShareScreen;
import com.fenrolor.cacao.share.ui.ShareView;
import com.fenrolor.cacao.ui.CacaoBaseActivity;
import com.fenrolor.cacao.util.ImagePicker;
import com.fenrolor.cacao.util.PhotoCaptureHelper;

import app.share.ShareInfo;

import permissions.PermissionRequest;

public class ShareActivity extends CacaoBaseActivity implements ShareScreen.SharePresenter.ShareNavigator {

    private ShareScreen.SharePresenter presenter;
    private PhotoCaptureHelper socialHelper;
    private ImagePicker activityResultHandler;
    private ShareView shareView;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, ShareInfo shareInfo) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_info", shareInfo);
        return intent;
    }

    /**
     * When permission is granted the presenter shares the photo; otherwise a short toast reports
     * the refusal.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            presenter.sharePhotoAndTrack();
        } else {
            Toast.makeText(this, R.string.share_permissions_not_granted, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestStoragePermission() {
        // Both storage permissions are requested together and produce a single Boolean result.
        new PermissionRequest(getSupportFragmentManager())
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(aBoolean -> onPermissionResult(aBoolean));
    }
    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view is taken before results are forwarded, so the presenter has its view when
        // either helper delivers an image.
        presenter.takeView(shareView);
        socialHelper.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade and slide animation applies to the finishing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras written by createIntent.
        ShareInfo shareInfo = getIntent().getExtras().getParcelable("share_info");
        socialHelper = new PhotoCaptureHelper(this);
        activityResultHandler = new ImagePicker(this);
        presenter = new ShareScreen.SharePresenter(this, socialHelper, activityResultHandler, shareInfo,
                CacaoApplication.CacaoApplicationHolder.getComponent().userRepository(), this);
        shareView = new ShareScreen().provideView(this, presenter);
        setContentView(shareView);
        // The answer to a storage permission asked before a rotation comes to this activity.
        new PermissionRequest(getSupportFragmentManager()).pending().subscribe(this::onPermissionResult);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with dropView in onStop.
        presenter.takeView(shareView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.dropView(shareView);
    }

}
