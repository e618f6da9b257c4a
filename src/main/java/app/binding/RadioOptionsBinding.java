/*
 * Binds the views of the radio_options layout to typed fields. inflate builds the tree and passes
 * its root to bind. bind finds twelve children by id in a fixed order and casts the root to
 * ConstraintLayout partway through. It either returns the binding or throws a NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.caption.
   */
  @NonNull
  public final TextView hint;

  /**
   * Holds the view found under R.id.cesarean_section_option.
   */
  @NonNull
  public final RadioButton radioButton1;

  /**
   * Holds the view found under R.id.continue_button.
   */
  @NonNull
  public final Button secondaryConfirmButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the view found under R.id.skip_label.
   */
  @NonNull
  public final TextView title;

  /**
   * checkBoxOne, checkBoxTwo and checkBoxThree hold symptom_episiotomy,
   * symptom_injury_of_birth_canal and symptom_perineal_tears, in that order.
   */
  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final CheckBox checkBoxThree;

  /**
   * Holds the view found under R.id.vaginal_birth_option.
   */
  @NonNull
  public final RadioButton radioButton2;

  /**
   * Holds the ConstraintLayout found under R.id.vaginal_birth_symptoms.
   */
  @NonNull
  public final ConstraintLayout radioButton2Container;

  /**
   * Holds the view found under R.id.vaginal_symptoms_caption.
   */
  @NonNull
  public final TextView radioButton2Label;

  /**
   * Only stores the references that bind has already checked for null.
   */
  private RadioOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull RadioButton radioButton1, @NonNull Button secondaryConfirmButton,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup radioGroup,
      @NonNull ConstraintLayout container, @NonNull TextView title,
      @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxTwo,
      @NonNull CheckBox checkBoxThree, @NonNull RadioButton radioButton2,
      @NonNull ConstraintLayout radioButton2Container, @NonNull TextView radioButton2Label) {
    this.rootView = rootView;
    this.hint = hint;
    this.radioButton1 = radioButton1;
    this.secondaryConfirmButton = secondaryConfirmButton;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.container = container;
    this.title = title;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.radioButton2 = radioButton2;
    this.radioButton2Container = radioButton2Container;
    this.radioButton2Label = radioButton2Label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the optional addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.radio_options, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. For example, with
    // vaginal_birth_option and vaginal_symptoms_caption both absent, the check stops at
    // vaginal_birth_option.
    missingId: {
      id = R.id.caption;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.cesarean_section_option;
      // Like every view here, it is searched for below rootView rather than through radioGroup.
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button secondaryConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryConfirmButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // first five lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.skip_label;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.symptom_episiotomy;
      CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = R.id.symptom_injury_of_birth_canal;
      CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = R.id.symptom_perineal_tears;
      CheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = R.id.vaginal_birth_option;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.vaginal_birth_symptoms;
      ConstraintLayout radioButton2Container = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2Container == null) {
        break missingId;
      }

      id = R.id.vaginal_symptoms_caption;
      TextView radioButton2Label = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2Label == null) {
        break missingId;
      }

      // container fills both the rootView and the container slots.
      return new RadioOptionsBinding(container, hint, radioButton1, secondaryConfirmButton,
          progressBar, radioGroup, container, title, checkBoxOne, checkBoxTwo, checkBoxThree,
          radioButton2, radioButton2Container, radioButton2Label);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
