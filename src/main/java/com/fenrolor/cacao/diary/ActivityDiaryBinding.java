/*
 * Binds the views of the activity_diary layout to typed fields. inflate builds the layout and
 * passes its root to bind, which looks up each required child by id. bind either returns a binding
 * holding all six children or throws, naming the first id it could not find.
 */
package com.fenrolor.cacao.diary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.Tabbar;
import com.fenrolor.cacao.ui.widget.Toolbar;

/**
 * Holds the diary screen: toolbar, message banner, navigation host and tab bar, activity_diary.
 */
public final class ActivityDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageCaption;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Tabbar navigationBar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDiaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageCaption, @NonNull LinearLayout messageContainer, @NonNull TextView messageText, @NonNull Tabbar navigationBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageCaption = messageCaption;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.navigationBar = navigationBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the layout params of the layout's root are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand, so bind gets
    // the layout's own root rather than the parent; parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.activity_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one shared error path; id still
    // holds the last id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageCaption;
      TextView messageCaption = ViewBindings.findChildViewById(rootView, id);
      if (messageCaption == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      Tabbar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityDiaryBinding((LinearLayout) rootView, closeButton, messageCaption, messageContainer, messageText, navigationBar, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, when the toolbar is absent the name ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
