/*
 * Links the symptoms_and_moods_content layout to eleven child views: nine emoticon picker views
 * and two TextViews. inflate builds the tree and passes its root to bind. bind looks up the
 * children one by one and returns a binding only if every one is found. Otherwise it throws,
 * naming the first id that is missing. The fields are final, so a binding always matches the view
 * tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;
import com.fenrolor.noteemoticons.views.ContraceptionEmoticonsView;
import com.fenrolor.noteemoticons.views.DietAndEventsEmoticonsView;
import com.fenrolor.noteemoticons.views.DischargeEmoticonsView;
import com.fenrolor.noteemoticons.views.FlowEmoticonsView;
import com.fenrolor.noteemoticons.views.MedicationEmoticonsView;
import com.fenrolor.noteemoticons.views.MoodEmoticonsView;
import com.fenrolor.noteemoticons.views.SexEmoticonsView;
import com.fenrolor.noteemoticons.views.SupplementsEmoticonsView;
import com.fenrolor.noteemoticons.views.SymptomEmoticonsView;

/**
 * Holds the emoticon pickers of the symptoms and moods editor, symptoms_and_moods_content.
 */
public final class SubviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContraceptionEmoticonsView contraception;

  @NonNull
  public final DietAndEventsEmoticonsView dietAndEvents;

  @NonNull
  public final DischargeEmoticonsView discharge;

  /**
   * dischargeGroup is a plain TextView, unlike the picker views around it, and is bound by the id
   * dischargeGroup.
   */
  @NonNull
  public final TextView dischargeGroup;

  @NonNull
  public final FlowEmoticonsView flow;

  /**
   * flowGroup is a TextView like dischargeGroup, bound by the id flowGroup.
   */
  @NonNull
  public final TextView flowGroup;

  @NonNull
  public final MedicationEmoticonsView medication;

  @NonNull
  public final MoodEmoticonsView moods;

  @NonNull
  public final SexEmoticonsView sex;

  @NonNull
  public final SupplementsEmoticonsView supplements;

  @NonNull
  public final SymptomEmoticonsView symptoms;

  /**
   * The constructor is private and takes the views in the same order bind finds them, so bind is
   * the only source of instances.
   */
  private SubviewBinding(@NonNull LinearLayout rootView, @NonNull ContraceptionEmoticonsView contraception, @NonNull DietAndEventsEmoticonsView dietAndEvents, @NonNull DischargeEmoticonsView discharge, @NonNull TextView dischargeGroup, @NonNull FlowEmoticonsView flow, @NonNull TextView flowGroup, @NonNull MedicationEmoticonsView medication, @NonNull MoodEmoticonsView moods, @NonNull SexEmoticonsView sex, @NonNull SupplementsEmoticonsView supplements, @NonNull SymptomEmoticonsView symptoms) {
    this.rootView = rootView;
    this.contraception = contraception;
    this.dietAndEvents = dietAndEvents;
    this.discharge = discharge;
    this.dischargeGroup = dischargeGroup;
    this.flow = flow;
    this.flowGroup = flowGroup;
    this.medication = medication;
    this.moods = moods;
    this.sex = sex;
    this.supplements = supplements;
    this.symptoms = symptoms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes its layout params from the parent without being attached by the inflater.
    // Attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.symptoms_and_moods_content, parent, false);
    // Passing true with a null parent reaches addView on null, so a parent is needed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubviewBinding bind(@NonNull View rootView) {
    int id;
    // All eleven lookups share one labelled block. id is set before each lookup, so after a break
    // it still holds the id that failed. For example, if contraception and dietAndEvents are found
    // but discharge is not, the message names discharge and the later lookups never run.
    missingId: {
      id = R.id.contraception;
      // The generic lookup returns the declared type. A view with this id but of another class
      // would fail with a ClassCastException, not the missing-view message.
      ContraceptionEmoticonsView contraception = ViewBindings.findChildViewById(rootView, id);
      if (contraception == null) {
        break missingId;
      }

      id = R.id.dietAndEvents;
      DietAndEventsEmoticonsView dietAndEvents = ViewBindings.findChildViewById(rootView, id);
      if (dietAndEvents == null) {
        break missingId;
      }

      id = R.id.discharge;
      DischargeEmoticonsView discharge = ViewBindings.findChildViewById(rootView, id);
      if (discharge == null) {
        break missingId;
      }

      id = R.id.dischargeGroup;
      TextView dischargeGroup = ViewBindings.findChildViewById(rootView, id);
      if (dischargeGroup == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowEmoticonsView flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.flowGroup;
      TextView flowGroup = ViewBindings.findChildViewById(rootView, id);
      if (flowGroup == null) {
        break missingId;
      }

      id = R.id.medication;
      MedicationEmoticonsView medication = ViewBindings.findChildViewById(rootView, id);
      if (medication == null) {
        break missingId;
      }

      id = R.id.moods;
      MoodEmoticonsView moods = ViewBindings.findChildViewById(rootView, id);
      if (moods == null) {
        break missingId;
      }

      id = R.id.sex;
      SexEmoticonsView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.supplements;
      SupplementsEmoticonsView supplements = ViewBindings.findChildViewById(rootView, id);
      if (supplements == null) {
        break missingId;
      }

      id = R.id.symptoms;
      SymptomEmoticonsView symptoms = ViewBindings.findChildViewById(rootView, id);
      if (symptoms == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The cast then requires the root to be a
      // LinearLayout.
      return new SubviewBinding((LinearLayout) rootView, contraception, dietAndEvents, discharge, dischargeGroup, flow, flowGroup, medication, moods, sex, supplements, symptoms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is looked up through rootView's Resources, so the id must belong to
    // resources that this view's context can resolve.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
