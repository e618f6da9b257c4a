/*
 * Custom layout for a share screen that shows either a zoomable photo or a card with a quote, an
 * initial image and two labeled statistics, and forwards user actions to a
 * ShareScreen.SharePresenter. After inflation, onFinishInflate binds the child views and sets up
 * the toolbar and photo zooming. setListener must be called before any button, toolbar navigation
 * or dialog is used, since each handler calls the listener directly. setImage loads a photo and
 * switches out of card mode once it arrives, and captureCard renders the card container to a
 * bitmap.
 */
package com.fenrolor.cacao.share.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.share.screen.ShareScreen;
import com.fenrolor.cacao.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShareView extends RelativeLayout {

    /**
     * Receives every user action; it is null until setListener runs.
     */
    private ShareScreen.SharePresenter listener;
    /**
     * Adds pinch zoom and pan to image; it is created in onFinishInflate and updated after each
     * successful image load.
     */
    private PhotoViewAttacher photoAttacher;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.cardContainer)
    RelativeLayout cardContainer;

    @InjectView(R.id.image)
    ImageView image;

    @InjectView(R.id.initialImage)
    ImageView initialImage;

    @InjectView(R.id.quote)
    TextView quote;

    @InjectView(R.id.leftLabel)
    TextView leftLabel;

    @InjectView(R.id.leftValue)
    TextView leftValue;

    @InjectView(R.id.rightLabel)
    TextView rightLabel;

    @InjectView(R.id.rightValue)
    TextView rightValue;

    @InjectView(R.id.gradient)
    View gradient;

    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.circle)
    View circle;

    @InjectView(R.id.share)
    Button share;

    /**
     * A resolved color value, not a resource id; it stays 0 until setCardBackgroundColor runs, and
     * setCardMode(true) applies whatever it holds.
     */
    private int cardBackgroundColor;

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void enableShareButton() {
        share.setEnabled(true);
    }

    private void onNavigationClick(View view) {
        listener.onUpPressed();
    }

    private void onDialogPositiveClick(DialogInterface dialog, int which){
        listener.dismiss();
    }

    private void onDialogNegativeClick(DialogInterface dialog, int which){
        listener.launchSocialApp();
    }

    /**
     * Turning on the drawing cache renders the card as currently laid out. createBitmap makes a
     * separate bitmap, so the result does not depend on the cache after it is turned off again.
     */
    public Bitmap captureCard() {
        cardContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(cardContainer.getDrawingCache());
        cardContainer.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void setListener(ShareScreen.SharePresenter listener) {
        this.listener = listener;
    }

    public void setLeftStat(String value, String label) {
        leftValue.setText(value);
        leftLabel.setText(label);
    }

    public void setRightStat(String value, String label) {
        rightValue.setText(value);
        rightLabel.setText(label);
    }

    /**
     * The positive button calls listener.dismiss and the negative one calls
     * listener.launchSocialApp; the dialog closes after either button.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.share_chooser_title));
        builder.setMessage(getContext().getString(R.string.share_chooser_text));
        builder.setPositiveButton(
                getContext().getString(R.string.share_chooser_gallery),
                (dialog, which) -> onDialogPositiveClick(dialog, which));

        builder.setNegativeButton(
                getContext().getString(R.string.share_chooser_camera),
                (dialog, which) -> onDialogNegativeClick(dialog, which));
        builder.show();
    }

    /**
     * Card mode hides the photo and gradient and shows the quote and initial image. Photo mode
     * does the reverse and makes the container transparent so only the photo shows, and the icon
     * drawable switches between the two resources in step.
     */
    public void setCardMode(boolean cardMode) {
        image.setVisibility(cardMode ? View.GONE : View.VISIBLE);
        gradient.setVisibility(cardMode ? View.GONE : View.VISIBLE);
        icon.setBackground(ContextCompat
                .getDrawable(getContext(), cardMode ? R.drawable.ic_camera_share : R.drawable.ic_return));
        quote.setVisibility(cardMode ? View.VISIBLE : View.GONE);
        initialImage.setVisibility(cardMode ? View.VISIBLE : View.GONE);
        cardContainer.setBackgroundColor(cardMode ? cardBackgroundColor : Color.parseColor("#00000000"));
    }

    /**
     * Disables the button for 1000 ms so repeated taps cannot request permissions again in that
     * window; the Handler binds to the calling thread, which for a click handler is the main
     * thread.
     */
    @OnClick(R.id.share)
    public void onClickShare() {
        share.setEnabled(false);
        listener.requestSharePermissions();
        new Handler().postDelayed(() -> enableShareButton(), 1000);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because every line below uses an injected field.
        ButterKnife.inject(this);
        toolbar.setNavigationIcon(R.drawable.ic_discard);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The attacher wraps the injected image, so it can only be created after binding;
        // CENTER_CROP fills the view and crops any overflow.
        photoAttacher = new PhotoViewAttacher(image);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @OnClick(R.id.circle)
    public void onIconClick() {
        listener.onCloseRequested();
    }

    /**
     * Applies the color at once, even in photo mode, and keeps it so a later setCardMode(true) can
     * restore it after photo mode cleared the background.
     */
    public void setCardBackgroundColor(@ColorRes int resId) {
        cardBackgroundColor = ContextCompat.getColor(getContext(), resId);
        cardContainer.setBackgroundColor(cardBackgroundColor);
    }

    public void setImage(Uri imageUri) {
        // Both memory policies keep the photo out of Picasso's memory cache on read and on write.
        // The resize is an upper bound: with onlyScaleDown and centerInside, a 4800x3600 image
        // shrinks to 2400x1800 with its aspect ratio kept, while a 1000x800 image keeps its size.
        Picasso.get()
                .load(imageUri)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .resize(2400, 1800)
                .onlyScaleDown()
                .centerInside()
                .into(image, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // Photo mode is entered only on a successful load; on failure the view
                        // stays as it was. update makes the attacher recompute its zoom for the
                        // new drawable.
                        setCardMode(false);
                        photoAttacher.update();
                    }
                });
    }

    public void setInitialImageDrawable(@DrawableRes int resId) {
        initialImage.setBackgroundResource(resId);
    }

    public void setQuote(String quoteText) {
        quote.setText(quoteText);
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }
}
