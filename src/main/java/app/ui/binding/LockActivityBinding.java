/*
 * Gives typed access to the eighteen views of the lock activity layout, including two guidelines
 * and a passcode entry field of the app's own PassCodeEditText type. The one-argument inflate
 * delegates to the three-argument one with no parent. That method inflates the layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all are found. On the first missing one it throws a NullPointerException
 * naming that id. Each public field is final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.fenrolor.pdcore.features.lock.PassCodeEditText;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LockActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * Typed as a plain View, so only View methods are available on it. A layout change to a more
   * specific class would still bind.
   */
  @NonNull
  public final View backgroundShape;

  @NonNull
  public final ImageView changePasscodeIcon;

  @NonNull
  public final TextView changePasscodeTitle;

  @NonNull
  public final TextView enterPinDescription;

  @NonNull
  public final TextView headline;

  /**
   * The two guidelines mirror the ids horizontal_guideline_30 and horizontal_guideline_70 and must
   * both exist, even though they are Guideline objects rather than content views.
   */
  @NonNull
  public final Guideline horizontalGuideline30;

  @NonNull
  public final Guideline horizontalGuideline70;

  @NonNull
  public final ConstraintLayout menuContainer;

  @NonNull
  public final View passwordProtectionContainerSeparator;

  @NonNull
  public final TextView passwordProtectionSubtitle;

  @NonNull
  public final SwitchMaterial passwordProtectionSwitch;

  @NonNull
  public final TextView passwordProtectionTitle;

  @NonNull
  public final ConstraintLayout pinCodeEntryContainer;

  /**
   * Typed as the app's PassCodeEditText. The view with id pin_edit_text must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final PassCodeEditText pinEditText;

  @NonNull
  public final ConstraintLayout setPasscodeContainer;

  @NonNull
  public final TextView setPasscodeText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives only references that bind has already checked for null, so no field here is ever
   * null.
   */
  private LockActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull View backgroundShape, @NonNull ImageView changePasscodeIcon,
      @NonNull TextView changePasscodeTitle, @NonNull TextView enterPinDescription,
      @NonNull TextView headline, @NonNull Guideline horizontalGuideline30,
      @NonNull Guideline horizontalGuideline70, @NonNull ConstraintLayout menuContainer,
      @NonNull View passwordProtectionContainerSeparator,
      @NonNull TextView passwordProtectionSubtitle,
      @NonNull SwitchMaterial passwordProtectionSwitch, @NonNull TextView passwordProtectionTitle,
      @NonNull ConstraintLayout pinCodeEntryContainer, @NonNull PassCodeEditText pinEditText,
      @NonNull ConstraintLayout setPasscodeContainer, @NonNull TextView setPasscodeText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backgroundShape = backgroundShape;
    this.changePasscodeIcon = changePasscodeIcon;
    this.changePasscodeTitle = changePasscodeTitle;
    this.enterPinDescription = enterPinDescription;
    this.headline = headline;
    this.horizontalGuideline30 = horizontalGuideline30;
    this.horizontalGuideline70 = horizontalGuideline70;
    this.menuContainer = menuContainer;
    this.passwordProtectionContainerSeparator = passwordProtectionContainerSeparator;
    this.passwordProtectionSubtitle = passwordProtectionSubtitle;
    this.passwordProtectionSwitch = passwordProtectionSwitch;
    this.passwordProtectionTitle = passwordProtectionTitle;
    this.pinCodeEntryContainer = pinCodeEntryContainer;
    this.pinEditText = pinEditText;
    this.setPasscodeContainer = setPasscodeContainer;
    this.setPasscodeText = setPasscodeText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a root that has no parent. It is the same as inflate(inflater, null, false), so the
   * returned root has no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned view is the layout's root. That root is then added by hand
   * only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // findChildViewById is generic, so each assignment below also casts to the declared type. A
    // view found with the right id but the wrong class throws ClassCastException instead of
    // falling through to the missing-id path. A null result breaks out of the block, and with
    // eighteen lookups in order, only the earliest missing id is ever reported.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.background_shape;
      View backgroundShape = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShape == null) {
        break missingId;
      }

      id = R.id.change_passcode_icon;
      ImageView changePasscodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeIcon == null) {
        break missingId;
      }

      id = R.id.change_passcode_title;
      TextView changePasscodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeTitle == null) {
        break missingId;
      }

      id = R.id.enter_pin_description;
      TextView enterPinDescription = ViewBindings.findChildViewById(rootView, id);
      if (enterPinDescription == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_30;
      Guideline horizontalGuideline30 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline30 == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_70;
      Guideline horizontalGuideline70 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline70 == null) {
        break missingId;
      }

      id = R.id.menu_container;
      ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.password_protection_container_separator;
      View passwordProtectionContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (passwordProtectionContainerSeparator == null) {
        break missingId;
      }

      id = R.id.password_protection_subtitle;
      TextView passwordProtectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordProtectionSubtitle == null) {
        break missingId;
      }

      id = R.id.password_protection_switch;
      SwitchMaterial passwordProtectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordProtectionSwitch == null) {
        break missingId;
      }

      id = R.id.password_protection_title;
      TextView passwordProtectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordProtectionTitle == null) {
        break missingId;
      }

      id = R.id.pin_code_entry_container;
      ConstraintLayout pinCodeEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeEntryContainer == null) {
        break missingId;
      }

      id = R.id.pin_edit_text;
      PassCodeEditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.set_passcode_container;
      ConstraintLayout setPasscodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (setPasscodeContainer == null) {
        break missingId;
      }

      id = R.id.set_passcode_text;
      TextView setPasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (setPasscodeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new LockActivityBinding((ConstraintLayout) rootView, backIcon, backgroundShape,
          changePasscodeIcon, changePasscodeTitle, enterPinDescription, headline,
          horizontalGuideline30, horizontalGuideline70, menuContainer,
          passwordProtectionContainerSeparator, passwordProtectionSubtitle, passwordProtectionSwitch,
          passwordProtectionTitle, pinCodeEntryContainer, pinEditText, setPasscodeContainer,
          setPasscodeText, toolbar);
    }
    // id is the last lookup tried, which is the one that returned null. getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
