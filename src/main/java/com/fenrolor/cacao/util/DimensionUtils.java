/*
 * Collects view and display helpers: colour blending, unit conversion, screen and status bar
 * sizes, keyboard hiding, backgrounds, and HTML text whose links go to a callback. The ButterKnife
 * actions wrap private show, hide, enable and disable helpers so they can be applied to lists of
 * views. setHtmlWithLinks parses HTML and hands each URL span to replaceLinkSpan. replaceLinkSpan
 * swaps it for a clickable span that calls the LinkClickListener.
 */
package com.fenrolor.cacao.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import java.util.concurrent.atomic.AtomicInteger;

public class DimensionUtils {
  // ---------------------------------------------------------
  // Listeners
  // ---------------------------------------------------------
  public interface LinkClickListener {
    void onLinkClick(Uri url);
  }

  // ---------------------------------------------------------
  // Constants
  // ---------------------------------------------------------
  public static final ButterKnife.Action<View> showAction = (view, i) -> showView(view, i);
  /**
   * These actions ignore the ButterKnife index. Show uses VISIBLE while hide uses GONE, so hidden
   * views give up their layout space.
   */
  public static final ButterKnife.Action<View> hideAction = (view, i) -> hideView(view, i);
  public static final ButterKnife.Action<SwitchCompat> disableSwitchAction = (view, i) -> disableSwitch(view, i);
  public static final ButterKnife.Action<SwitchCompat> enableSwitchAction = (view, i) -> enableSwitch(view, i);

  private static final AtomicInteger idCounter = new AtomicInteger(1);


  // ---------------------------------------------------------
  // Public Methods
  // ---------------------------------------------------------
  public static int blendColor(int colorFrom, int blendPercent) {
    // Blends toward black by blendPercent. Black contributes 0, so each channel becomes colour ×
    // (100 − percent)/100, truncated to int. Example: (200,100,40) at 25 → (150,75,30). The result
    // is fully opaque, and the input alpha is dropped.
    int colorTo = Color.parseColor("#000000");
    float ratio = blendPercent / 100f;
    float inverseRatio = (100 - blendPercent) / 100.0f;
    int r = (int)((Color.red(colorFrom) * inverseRatio) + (Color.red(colorTo) * ratio));
    int g = (int)((Color.green(colorFrom) * inverseRatio) + (Color.green(colorTo) * ratio));
    int b = (int)((Color.blue(colorFrom) * inverseRatio) + (Color.blue(colorTo) * ratio));
    return Color.rgb(r, g, b);
  }

  /**
   * Disables the view now and re-enables it after millis. new Handler() binds to the calling
   * thread's Looper, so this must run on a Looper thread such as the main thread.
   */
  public static void disableForDelay(View view, int millis) {
    view.setEnabled(false);
    new Handler().postDelayed(() -> setViewEnabled(view), millis);
  }

  /**
   * Uses the system Resources display metrics rather than the app Context's, so no Context is
   * needed.
   */
  public static float dipToPxDefault(float dipValue) {
    Resources r = Resources.getSystem();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
  }

  public static float dipToPx(int dipValue, Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
  }

  /**
   * Rounds to the nearest pixel: 10dp at density 2.625 → 26.25 → 26. dipToPx instead returns the
   * unrounded float.
   */
  public static int dpToPixels(Context context, float sizeDP) {
    float density = context.getResources().getDisplayMetrics().density;
    return Math.round(sizeDP * density);
  }

  /**
   * The drawable is wrapped before tinting so DrawableCompat can apply the tint across API levels.
   */
  public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, @ColorRes int tintColorId) {
    Drawable drawable = context.getResources().getDrawable(resId);
    drawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(drawable, context.getResources().getColor(tintColorId));
    return drawable;
  }

  /**
   * Returns the height in pixels as reported by Display.getSize for the default display.
   */
  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.y;
  }

  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.x;
  }

  /**
   * Reads the platform's status_bar_height dimension by name. getIdentifier returns 0 when it is
   * not found, and 0 is then returned.
   */
  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  /**
   * Does nothing when no child of the group holds focus. Otherwise it hides the soft keyboard for
   * the group's window and clears the focused child's focus.
   */
  public static void hideKeyboard(ViewGroup viewGroup) {
    InputMethodManager imm = (InputMethodManager) viewGroup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    View view = viewGroup.getFocusedChild();
    if (view == null) {
      return;
    }
    imm.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);
    view.clearFocus();
  }


  // ---------------------------------------------------------
  // Private Methods
  // ---------------------------------------------------------
  private static void setViewEnabled(View view) {
    view.setEnabled(true);
  }

  private static void showView(View view, int index) {
    view.setVisibility(View.VISIBLE);
  }

  private static void hideView(View view, int index) {
    view.setVisibility(View.GONE);
  }

  private static void disableSwitch(SwitchCompat b, int index) {
    b.setEnabled(false);
  }

  private static void enableSwitch(SwitchCompat b, int index) {
    b.setEnabled(true);
  }

  /**
   * Replaces a URLSpan with a ClickableSpan over the same range with the same flags. The new
   * span's click passes the span's URL, parsed as a Uri, to the listener. The URLSpan is then
   * removed so its own click handling no longer applies.
   */
  private static void replaceLinkSpan(final LinkClickListener listener, SpannableStringBuilder buffer, final URLSpan span) {
    int start = buffer.getSpanStart(span);
    int end = buffer.getSpanEnd(span);
    int flags = buffer.getSpanFlags(span);
    ClickableSpan clickable = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        listener.onLinkClick(Uri.parse(span.getURL()));
      }
    };
    buffer.setSpan(clickable, start, end, flags);
    buffer.removeSpan(span);
  }

  /**
   * Radii are in pixels. GradientDrawable takes four x/y pairs in the order top-left, top-right,
   * bottom-right, bottom-left, which is why each radius appears twice.
   */
  public static void setRoundedBackground(View view, int color, int ltRadius, int rtRadius, int rbRadius, int lbRadius) {
    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.RECTANGLE);
    background.setCornerRadii(new float[]{ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius});
    background.setColor(color);
    view.setBackgroundDrawable(background);
  }

  /**
   * Requires the view to already have a background. SRC mode replaces the background's pixels with
   * color, and that drawable becomes the content of a ripple in rippleColor with no mask.
   */
  public static void setRippleBackground(View view, int color, int rippleColor) {
    Drawable drawable = view.getBackground();
    drawable.setColorFilter(color, PorterDuff.Mode.SRC);

    Drawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null);
    view.setBackground(ripple);
  }

  /**
   * Converts the HTML and copies it into a mutable builder so spans can be replaced. Every link is
   * then routed through replaceLinkSpan. LinkMovementMethod is set because without it the TextView
   * would not deliver clicks to the spans.
   */
  public static void setHtmlWithLinks(LinkClickListener listener, TextView body, String content) {
    CharSequence text = Html.fromHtml(content);
    SpannableStringBuilder buffer = new SpannableStringBuilder(text);
    URLSpan[] spans = buffer.getSpans(0, text.length(), URLSpan.class);
    for (URLSpan span : spans) {
      replaceLinkSpan(listener, buffer, span);
    }
    body.setText(buffer);
    body.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
