/*
 * Binds the views of the layout inflated from R.layout.cycle_settings into typed public fields, on
 * an object whose root is a ConstraintLayout. inflate creates the layout and passes it to bind.
 * bind looks up 23 child views one by one in a fixed order, and on the first absent id it leaves
 * its labeled block and throws a NullPointerException carrying that id's resource name. When every
 * lookup succeeds, the private constructor stores each view in a final field. Two fields are found
 * under ids with other names: bodyLayout comes from R.id.Layout, and captionOne comes from
 * R.id.title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.fenrolor.cacao.R;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CycleSettingsBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, so it keeps the view found
   * at bind time; if the views in the hierarchy are replaced, a fresh binding must be created with
   * bind.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoSubtitle;

  /**
   * Filled from the view whose id is Layout; the constructor receives it through a parameter named
   * Layout and stores it here as bodyLayout.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final CardView statusCard;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final CardView footerCard;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Filled from the view whose id is title, not captionOne, so a rename of either id in the layout
   * must be matched by the lookup in bind.
   */
  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  /**
   * Private; reached only from bind after all 23 lookups returned non-null, so nothing is checked
   * again here. Several parameters share a type (TextView, View, CardView, ConstraintLayout), so
   * swapping two of them would still compile; the argument order in bind must match this parameter
   * order.
   */
  private CycleSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout headerLayout, @NonNull View separatorView,
      @NonNull CardView infoCard, @NonNull TextView infoTitle, @NonNull ImageView infoIcon,
      @NonNull TextView infoSubtitle, @NonNull ConstraintLayout Layout,
      @NonNull TextView noteText, @NonNull CardView statusCard, @NonNull ImageView statusIcon,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView footerText, @NonNull CardView footerCard, @NonNull LinearLayout listLayout,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull TextView captionOne,
      @NonNull TextView captionTwo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.separatorView = separatorView;
    this.infoCard = infoCard;
    this.infoTitle = infoTitle;
    this.infoIcon = infoIcon;
    this.infoSubtitle = infoSubtitle;
    this.bodyLayout = Layout;
    this.noteText = noteText;
    this.statusCard = statusCard;
    this.statusIcon = statusIcon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.footerCard = footerCard;
    this.listLayout = listLayout;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
  }

    /**
     * Returns the same view bind received, with the narrower ConstraintLayout type allowed by
     * ViewBinding.
     */
    @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater only for layout params and never lets the inflater attach. The
   * root is then added to parent here when attachToParent is true, which requires a non-null
   * parent, and bind runs after that add.
   */
  @NonNull
  public static CycleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cycle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleSettingsBinding bind(@NonNull View rootView) {
      // Declared outside the block so the failing lookup's id survives the break and can be named
      // in the exception.
      int id;
      missingId: {
          id = R.id.actionButton;
          // findChildViewById searches the views under rootView and returns null for an absent id;
          // the result is cast to the variable's type, so a view of a different class under this
          // id throws ClassCastException instead of taking the break.
          Button actionButton = ViewBindings.findChildViewById(rootView, id);
          if (actionButton == null) {
              break missingId;
          }

          id = R.id.headerLayout;
          ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
          if (headerLayout == null) {
              break missingId;
          }

          id = R.id.separatorView;
          View separatorView = ViewBindings.findChildViewById(rootView, id);
          if (separatorView == null) {
              break missingId;
          }

          id = R.id.infoCard;
          CardView infoCard = ViewBindings.findChildViewById(rootView, id);
          if (infoCard == null) {
              break missingId;
          }

          id = R.id.infoTitle;
          TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
          if (infoTitle == null) {
              break missingId;
          }

          id = R.id.infoIcon;
          ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
          if (infoIcon == null) {
              break missingId;
          }

          id = R.id.infoSubtitle;
          TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
          if (infoSubtitle == null) {
              break missingId;
          }

          // The lookup uses the id Layout; the view found here becomes the bodyLayout field.
          id = R.id.Layout;
          ConstraintLayout Layout = ViewBindings.findChildViewById(rootView, id);
          if (Layout == null) {
              break missingId;
          }

          id = R.id.noteText;
          TextView noteText = ViewBindings.findChildViewById(rootView, id);
          if (noteText == null) {
              break missingId;
          }

          id = R.id.statusCard;
          CardView statusCard = ViewBindings.findChildViewById(rootView, id);
          if (statusCard == null) {
              break missingId;
          }

          id = R.id.statusIcon;
          ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
          if (statusIcon == null) {
              break missingId;
          }

          id = R.id.labelOne;
          TextView labelOne = ViewBindings.findChildViewById(rootView, id);
          if (labelOne == null) {
              break missingId;
          }

          id = R.id.labelTwo;
          TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
          if (labelTwo == null) {
              break missingId;
          }

          id = R.id.labelThree;
          TextView labelThree = ViewBindings.findChildViewById(rootView, id);
          if (labelThree == null) {
              break missingId;
          }

          id = R.id.scrollView;
          NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView == null) {
              break missingId;
          }

          id = R.id.footerLayout;
          ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
          if (footerLayout == null) {
              break missingId;
          }

          id = R.id.footerText;
          TextView footerText = ViewBindings.findChildViewById(rootView, id);
          if (footerText == null) {
              break missingId;
          }

          id = R.id.footerCard;
          CardView footerCard = ViewBindings.findChildViewById(rootView, id);
          if (footerCard == null) {
              break missingId;
          }

          id = R.id.listLayout;
          LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
          if (listLayout == null) {
              break missingId;
          }

          id = R.id.dividerOne;
          View dividerOne = ViewBindings.findChildViewById(rootView, id);
          if (dividerOne == null) {
              break missingId;
          }

          id = R.id.dividerTwo;
          View dividerTwo = ViewBindings.findChildViewById(rootView, id);
          if (dividerTwo == null) {
              break missingId;
          }

          // The lookup uses the id title; the view found here becomes the captionOne field, so if
          // it is absent, the message reports the title id.
          id = R.id.title;
          TextView captionOne = ViewBindings.findChildViewById(rootView, id);
          if (captionOne == null) {
              break missingId;
          }

          id = R.id.captionTwo;
          TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
          if (captionTwo == null) {
              break missingId;
          }

          // Reached only if every lookup succeeded; the cast also requires rootView to be a
          // ConstraintLayout, otherwise ClassCastException is thrown after all the lookups have
          // run.
          return new CycleSettingsBinding((ConstraintLayout) rootView, actionButton, headerLayout, separatorView,
                  infoCard, infoTitle, infoIcon, infoSubtitle,
                  Layout, noteText, statusCard, statusIcon,
                  labelOne, labelTwo, labelThree, scrollView,
                  footerLayout, footerText, footerCard, listLayout,
                  dividerOne, dividerTwo, captionOne, captionTwo);
      }
      // Example: if labelTwo is missing, actionButton through labelOne have already been found, id
      // equals R.id.labelTwo, and the message is the prefix joined with its full resource name;
      // labelThree and the views after it are never searched.
      String missingIdName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
