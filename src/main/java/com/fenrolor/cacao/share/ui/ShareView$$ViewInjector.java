/*
 * Binds the views of a ShareView to its fields and wires its two click handlers. inject looks up
 * each view by id in source through the Finder, casts it to the field's type and assigns it to
 * target. The circle and share views also get debounced listeners that call target.onIconClick and
 * target.onClickShare. reset sets every bound field back to null so the target holds no view
 * references. inject must run before any code reads these fields.
 */
package com.fenrolor.cacao.share.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class ShareView$$ViewInjector<T extends ShareView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // a layout lacking any of these ids cannot be bound; castView raises a matching error if the
    // view has the wrong type.
    target.toolbar = finder.<Toolbar>castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.cardContainer = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.cardContainer, "field 'cardContainer'"), R.id.cardContainer, "field 'cardContainer'");
    target.image = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.initialImage = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.initialImage, "field 'initialImage'"), R.id.initialImage, "field 'initialImage'");
    target.quote = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.quote, "field 'quote'"), R.id.quote, "field 'quote'");
    target.leftLabel = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.leftLabel, "field 'leftLabel'"), R.id.leftLabel, "field 'leftLabel'");
    target.leftValue = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.leftValue, "field 'leftValue'"), R.id.leftValue, "field 'leftValue'");
    target.rightLabel = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.rightLabel, "field 'rightLabel'"), R.id.rightLabel, "field 'rightLabel'");
    target.rightValue = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.rightValue, "field 'rightValue'"), R.id.rightValue, "field 'rightValue'");
    // gradient and circle are plain View fields, so they are assigned without a cast.
    target.gradient = (View) finder.findRequiredView(source, R.id.gradient, "field 'gradient'");
    target.icon = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.circle = (View) finder.findRequiredView(source, R.id.circle, "field 'circle' and method 'onIconClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after a handled
    // one, so a double tap yields a single onIconClick call.
    target.circle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    // One lookup serves both the Button field and the listener, which is set on the same view
    // object.
    View shareView = (View) finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClickShare'");
    target.share = finder.<Button>castView(shareView, R.id.share, "field 'share'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void reset(T target) {
    // Nulling the fields drops the target's references, but the listeners set in inject stay
    // attached to the views themselves.
    target.toolbar = null;
    target.cardContainer = null;
    target.image = null;
    target.initialImage = null;
    target.quote = null;
    target.leftLabel = null;
    target.leftValue = null;
    target.rightLabel = null;
    target.rightValue = null;
    target.gradient = null;
    target.icon = null;
    target.circle = null;
    target.share = null;
  }
}
