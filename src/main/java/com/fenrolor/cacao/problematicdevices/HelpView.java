/*
 * Help screen layout that shows text chosen by HelpPresenter and sends user actions back to it.
 * Dismiss, the read-more link and any link inside the subtitle all go through the presenter.
 * Fields are bound in onFinishInflate, so the setters need inflation to have finished. The
 * presenter must be set before any tap.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

public class HelpView extends FrameLayout implements HasPresenter<HelpScreen.HelpPresenter> {

  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.subtitle) TextView subtitle;
  @InjectView(R.id.linearLayoutSyncIssuesHelpScreen) LinearLayout linearLayoutSyncIssuesHelpScreen;

  private HelpScreen.HelpPresenter presenter;

  public HelpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HelpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void setPresenter(HelpScreen.HelpPresenter presenter) {
    this.presenter = presenter;
  }

  private void openUri(Uri uri) {
    presenter.openUri(uri);
  }

  /**
   * The string resource is a format pattern, and model is the only argument passed. For example,
   * the pattern "%s can't sync" with model "X1" gives "X1 can't sync". The result is rendered as
   * HTML whose links call openUri.
   */
  public void setSubtitleText(@StringRes int descriptionRes, String model) {
    Resources resources = getResources();
    String description = String.format(resources.getString(descriptionRes), model);
    DimensionUtils.setHtmlWithLinks(HelpView.this::openUri, subtitle, description);
  }

  @OnClick(R.id.readMore)
  public void readMoreClicked() {
    // Opens a fixed support article by the same presenter path that subtitle links use.
    presenter.openUri(Uri.parse("https://support.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#sync"));
  }

  @OnClick(R.id.dismiss)
  public void dismissClicked() {
    presenter.onDismissed();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void setSyncIssue(boolean sync) {
    // true hides the subtitle and shows the sync-issues layout under a black title. false does the
    // opposite, using the secondary title color.
    if(sync){
      title.setTextColor(Color.BLACK);
      subtitle.setVisibility(GONE);
      linearLayoutSyncIssuesHelpScreen.setVisibility(VISIBLE);
    }else{
      title.setTextColor(getResources().getColor(R.color.dark_bg_title_secondary));
      subtitle.setVisibility(VISIBLE);
      linearLayoutSyncIssuesHelpScreen.setVisibility(GONE);
    }
  }

  public void setTitle(@StringRes int titleRes) {
    title.setText(titleRes);
  }
}
