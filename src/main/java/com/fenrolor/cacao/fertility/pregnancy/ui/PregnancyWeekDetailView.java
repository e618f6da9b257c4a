/*
 * Collapsing-toolbar layout for a single pregnancy week. Its widget fields are bound after
 * inflation, the toolbar's navigation icon forwards to the presenter's up action, and setters fill
 * in the title and description. setPicture loads a drawable with Picasso and, once it is shown,
 * derives the toolbar and status bar colours from the image's palette, falling back to the app's
 * primary colours.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PregnancyWeekDetailView extends CoordinatorLayout {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.picture)
    ImageView picture;

    @InjectView(R.id.text)
    TextView text;

    @InjectView(R.id.appbar)
    AppBarLayout appBar;

    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Set by the factory right after inflation; a navigation click dereferences it.
     */
    private PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter presenter;

    /**
     * Constructors used by layout inflation.
     */
    public PregnancyWeekDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PregnancyWeekDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fields stay null until this binding runs, so it must come before the toolbar is
        // configured.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_action_notify_cancel);
        // A tap on the navigation icon becomes the presenter's up action.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View v) {
        presenter.onUpPressed();
    }

    public void setPresenter(PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Picasso loads the image asynchronously; colours change only if the load succeeds.
     */
    public void setPicture(@DrawableRes int pictureResId) {
        Picasso.get()
                .load(pictureResId)
                .into(picture, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Reads the loaded image back from the ImageView as a bitmap;
                        // Palette.generate then works asynchronously and delivers the palette to
                        // applyPalette.
                        BitmapDrawable drawable = (BitmapDrawable) picture.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        Palette.from(bitmap).generate(PregnancyWeekDetailView.this::applyPalette);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * The toolbar background and content scrim use a colour chosen against the primary colour, and
     * the status bar scrim a colour chosen against the dark primary. Each choice is made
     * separately, so they can come from different swatches.
     */
    private void applyPalette(Palette palette) {
        int defaultB = ContextCompat.getColor(getContext(), R.color.primary_dark);
        int defaultT = ContextCompat.getColor(getContext(), R.color.primary);

        collapsingToolbarLayout.setBackgroundColor(selectColor(palette, defaultT));
        collapsingToolbarLayout.setContentScrimColor(selectColor(palette, defaultT));
        collapsingToolbarLayout.setStatusBarScrimColor(selectColor(palette, defaultB));
    }

    // Returns the first palette colour that differs from the default, muted swatches first.
    private int selectColor(Palette palette, int defaultColor) {
        // Palette getters return the supplied default when a swatch is missing, so a match with
        // the default means that swatch is absent. For example, with no muted swatch the light
        // muted colour is tried next.
        int color = palette.getMutedColor(defaultColor);
        if (color != defaultColor)
            return color;
        color = palette.getLightMutedColor(defaultColor);
        if (color != defaultColor)
            return color;
        color = palette.getDarkMutedColor(defaultColor);
        if (color != defaultColor)
            return color;
        color = palette.getVibrantColor(defaultColor);
        if (color != defaultColor)
            return color;
        color = palette.getLightVibrantColor(defaultColor);
        if (color != defaultColor)
            return color;
        // The last step returns the dark vibrant colour, or the default when that swatch is
        // missing too.
        return palette.getDarkVibrantColor(defaultColor);
    }


    public void setText(String weekDescription) {
        text.setText(weekDescription);
    }

    public void setTitle(String title) {
        // The title is shown by the collapsing toolbar, not the Toolbar widget.
        collapsingToolbarLayout.setTitle(title);
    }

}
