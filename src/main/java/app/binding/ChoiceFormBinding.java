/*
 * Binds a view tree inflated from the choice_form layout to typed fields: a caption text view, a
 * scroll container, a continue button, five radio buttons and a radio group. bind looks each child
 * up by resource id, and inflate builds the layout and hands its root to bind. The root must
 * itself be a ConstraintLayout; it is cast and exposed both through getRoot and as rootLayout. A
 * binding is produced only when every lookup succeeds; the first absent id ends the lookups with
 * an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;

public final class ChoiceFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RadioButton choice1;

  @NonNull
  public final RadioButton choice2;

  @NonNull
  public final RadioButton choice3;

  @NonNull
  public final RadioButton choice4;

  @NonNull
  public final RadioButton choice5;

  @NonNull
  public final RadioGroup choices;

  /**
   * Same object as rootView: bind stores the view it was given twice, once privately for getRoot
   * and once in this public field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ChoiceFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull ScrollView container, @NonNull Button nextButton, @NonNull RadioButton choice1,
      @NonNull RadioButton choice2, @NonNull RadioButton choice3, @NonNull RadioButton choice4,
      @NonNull RadioButton choice5, @NonNull RadioGroup choices,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.container = container;
    this.nextButton = nextButton;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.choice4 = choice4;
    this.choice5 = choice5;
    this.choices = choices;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceFormBinding bind(@NonNull View v) {
    int id;
    // The labelled block runs the lookups in order. A failed lookup breaks out with id still
    // holding the id that was not found, so the code after the block can report it. Reaching the
    // return inside the block skips the throw.
    missingId: {
      id = R.id.caption;
      TextView textView = ViewBindings.findChildViewById(v, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(v, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button nextButton = ViewBindings.findChildViewById(v, id);
      if (nextButton == null) {
        break missingId;
      }

      // The radio buttons are stored as choice1 to choice5 in lookup order, so choice1 holds the
      // due_date view and choice5 the punction view.
      id = R.id.due_date;
      RadioButton choice1 = ViewBindings.findChildViewById(v, id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.embryotransfer;
      RadioButton choice2 = ViewBindings.findChildViewById(v, id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.last_period;
      RadioButton choice3 = ViewBindings.findChildViewById(v, id);
      if (choice3 == null) {
        break missingId;
      }

      id = R.id.past_pregnancy;
      RadioButton choice4 = ViewBindings.findChildViewById(v, id);
      if (choice4 == null) {
        break missingId;
      }

      id = R.id.punction;
      RadioButton choice5 = ViewBindings.findChildViewById(v, id);
      if (choice5 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup choices = ViewBindings.findChildViewById(v, id);
      if (choices == null) {
        break missingId;
      }

      // Nothing above checks the root's type, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) v;

      return new ChoiceFormBinding((ConstraintLayout) v, textView, container, nextButton, choice1,
          choice2, choice3, choice4, choice5, choices, rootLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChoiceFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. Attaching
    // separately below means bind always receives the layout root; an attached inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.choice_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
