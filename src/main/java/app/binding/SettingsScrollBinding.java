/*
 * Binds the settings_scroll layout, a ScrollView, to 37 typed child views: two custom number
 * pickers, seventeen text views, seven ConstraintLayouts, four cards, three image views, three
 * switches and one RecyclerView. inflate builds the tree from the layout resource and hands the
 * root to bind. bind looks each child up by id, in alphabetical order of the id names, and calls
 * the private constructor only when every lookup succeeds. The first missing id ends the search
 * with a NullPointerException naming that resource. All fields are final, so a binding keeps
 * referring to the same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.customvaluepicker.ExpandableNumberPicker;

public final class SettingsScrollBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the passed root to ScrollView before storing
   * it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from cycle_length_picker; secondsPicker1 is the other ExpandableNumberPicker, filled
   * from period_length_picker.
   */
  @NonNull
  public final ExpandableNumberPicker expandableHourPicker;

  @NonNull
  public final TextView hourPickerTitle;

  /**
   * One of four CardView fields, together with rowPickerTopView, timersParentCard and
   * workgroupToggleWidgetView; this one is filled from delete_container.
   */
  @NonNull
  public final CardView parentHoursContainer;

  @NonNull
  public final TextView pomodoroLabel;

  /**
   * One of seven ConstraintLayout fields, each filled from an id ending in container or
   * switch_container; this one comes from delete_data_link_container.
   */
  @NonNull
  public final ConstraintLayout pomodoroRoot;

  /**
   * One of three AppCompatImageView fields, with rowToggleTxtSettingImg and workgroupToggleImg;
   * this one is filled from delete_data_link_icon.
   */
  @NonNull
  public final AppCompatImageView pomodoroToggleImg;

  @NonNull
  public final TextView pomodoroToggleLabel;

  @NonNull
  public final TextView pomodoroToggleTitle;

  /**
   * One of three SwitchCompat fields, with sessionCounterToggle and workgroupToggleToggle; this
   * one is filled from encrypt_data_switch.
   */
  @NonNull
  public final SwitchCompat pomodoroTtoggle;

  @NonNull
  public final ConstraintLayout rowContainerPom;

  @NonNull
  public final ConstraintLayout rowPickerContainer;

  @NonNull
  public final TextView rowPickerSubtitle;

  @NonNull
  public final TextView rowPickerSubtitleHint;

  @NonNull
  public final TextView rowPickerTitle;

  @NonNull
  public final CardView rowPickerTopView;

  @NonNull
  public final TextView rowToggleSubtitle;

  @NonNull
  public final ConstraintLayout rowToggleTopView;

  @NonNull
  public final TextView rowToggleTxtMain;

  /**
   * Filled from password_protection_link_switch but typed as AppCompatImageView, so the view with
   * that id in the layout must be an AppCompatImageView or a subclass of it.
   */
  @NonNull
  public final AppCompatImageView rowToggleTxtSettingImg;

  @NonNull
  public final ExpandableNumberPicker secondsPicker1;

  @NonNull
  public final TextView secondsPickerSubtitle;

  @NonNull
  public final TextView secondsPickerTitle;

  @NonNull
  public final SwitchCompat sessionCounterToggle;

  @NonNull
  public final ConstraintLayout sessionsToggleWidget;

  @NonNull
  public final TextView sessionsToggleWidgetText;

  @NonNull
  public final CardView timersParentCard;

  /**
   * Filled from pregnancies_list; nothing in this class gives it an adapter or layout manager, so
   * callers must set those.
   */
  @NonNull
  public final RecyclerView timersRecyclerview;

  @NonNull
  public final TextView timersSubtitleID;

  @NonNull
  public final ConstraintLayout toggleTopView;

  @NonNull
  public final TextView toggleTtlopt;

  @NonNull
  public final AppCompatImageView workgroupToggleImg;

  @NonNull
  public final TextView workgroupToggleLabel;

  @NonNull
  public final TextView workgroupToggleTitle;

  @NonNull
  public final SwitchCompat workgroupToggleToggle;

  @NonNull
  public final ConstraintLayout workgroupToggleWidget;

  @NonNull
  public final TextView workgroupToggleWidgetText;

  @NonNull
  public final CardView workgroupToggleWidgetView;

  /**
   * Takes the root plus the 37 views in field order; since seventeen parameters are TextView,
   * swapping two of them in a call would still compile, so the argument order in bind must match
   * this list.
   */
  private SettingsScrollBinding(@NonNull ScrollView rootView,
      @NonNull ExpandableNumberPicker expandableHourPicker, @NonNull TextView hourPickerTitle,
      @NonNull CardView parentHoursContainer, @NonNull TextView pomodoroLabel,
      @NonNull ConstraintLayout pomodoroRoot, @NonNull AppCompatImageView pomodoroToggleImg,
      @NonNull TextView pomodoroToggleLabel, @NonNull TextView pomodoroToggleTitle,
      @NonNull SwitchCompat pomodoroTtoggle, @NonNull ConstraintLayout rowContainerPom,
      @NonNull ConstraintLayout rowPickerContainer, @NonNull TextView rowPickerSubtitle,
      @NonNull TextView rowPickerSubtitleHint, @NonNull TextView rowPickerTitle,
      @NonNull CardView rowPickerTopView, @NonNull TextView rowToggleSubtitle,
      @NonNull ConstraintLayout rowToggleTopView, @NonNull TextView rowToggleTxtMain,
      @NonNull AppCompatImageView rowToggleTxtSettingImg,
      @NonNull ExpandableNumberPicker secondsPicker1, @NonNull TextView secondsPickerSubtitle,
      @NonNull TextView secondsPickerTitle, @NonNull SwitchCompat sessionCounterToggle,
      @NonNull ConstraintLayout sessionsToggleWidget, @NonNull TextView sessionsToggleWidgetText,
      @NonNull CardView timersParentCard, @NonNull RecyclerView timersRecyclerview,
      @NonNull TextView timersSubtitleID, @NonNull ConstraintLayout toggleTopView,
      @NonNull TextView toggleTtlopt, @NonNull AppCompatImageView workgroupToggleImg,
      @NonNull TextView workgroupToggleLabel, @NonNull TextView workgroupToggleTitle,
      @NonNull SwitchCompat workgroupToggleToggle, @NonNull ConstraintLayout workgroupToggleWidget,
      @NonNull TextView workgroupToggleWidgetText,
      @NonNull CardView workgroupToggleWidgetView) {
    this.rootView = rootView;
    this.expandableHourPicker = expandableHourPicker;
    this.hourPickerTitle = hourPickerTitle;
    this.parentHoursContainer = parentHoursContainer;
    this.pomodoroLabel = pomodoroLabel;
    this.pomodoroRoot = pomodoroRoot;
    this.pomodoroToggleImg = pomodoroToggleImg;
    this.pomodoroToggleLabel = pomodoroToggleLabel;
    this.pomodoroToggleTitle = pomodoroToggleTitle;
    this.pomodoroTtoggle = pomodoroTtoggle;
    this.rowContainerPom = rowContainerPom;
    this.rowPickerContainer = rowPickerContainer;
    this.rowPickerSubtitle = rowPickerSubtitle;
    this.rowPickerSubtitleHint = rowPickerSubtitleHint;
    this.rowPickerTitle = rowPickerTitle;
    this.rowPickerTopView = rowPickerTopView;
    this.rowToggleSubtitle = rowToggleSubtitle;
    this.rowToggleTopView = rowToggleTopView;
    this.rowToggleTxtMain = rowToggleTxtMain;
    this.rowToggleTxtSettingImg = rowToggleTxtSettingImg;
    this.secondsPicker1 = secondsPicker1;
    this.secondsPickerSubtitle = secondsPickerSubtitle;
    this.secondsPickerTitle = secondsPickerTitle;
    this.sessionCounterToggle = sessionCounterToggle;
    this.sessionsToggleWidget = sessionsToggleWidget;
    this.sessionsToggleWidgetText = sessionsToggleWidgetText;
    this.timersParentCard = timersParentCard;
    this.timersRecyclerview = timersRecyclerview;
    this.timersSubtitleID = timersSubtitleID;
    this.toggleTopView = toggleTopView;
    this.toggleTtlopt = toggleTtlopt;
    this.workgroupToggleImg = workgroupToggleImg;
    this.workgroupToggleLabel = workgroupToggleLabel;
    this.workgroupToggleTitle = workgroupToggleTitle;
    this.workgroupToggleToggle = workgroupToggleToggle;
    this.workgroupToggleWidget = workgroupToggleWidget;
    this.workgroupToggleWidgetText = workgroupToggleWidgetText;
    this.workgroupToggleWidgetView = workgroupToggleWidgetView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.settings_scroll, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every lookup first stores its id, and any break jumps past the return to the throw with that
    // id, so the message always names the lookup that failed. Because the ids are checked
    // alphabetically, when several views are missing the message names the alphabetically first
    // one, not the one highest in the layout.
    missingId: {
      // First check: if cycle_length_picker is absent, the exception names it and none of the
      // other 36 ids are looked up.
      id = R.id.cycle_length_picker;
      ExpandableNumberPicker expandableHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (expandableHourPicker == null) {
        break missingId;
      }

      id = R.id.delete_caption;
      TextView hourPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (hourPickerTitle == null) {
        break missingId;
      }

      // The lookup searches all descendants of rootView, so a card nested deep inside the scroll
      // content is found just like a direct child.
      id = R.id.delete_container;
      CardView parentHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentHoursContainer == null) {
        break missingId;
      }

      id = R.id.delete_data_link_caption;
      TextView pomodoroLabel = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroLabel == null) {
        break missingId;
      }

      id = R.id.delete_data_link_container;
      ConstraintLayout pomodoroRoot = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroRoot == null) {
        break missingId;
      }

      id = R.id.delete_data_link_icon;
      AppCompatImageView pomodoroToggleImg = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroToggleImg == null) {
        break missingId;
      }

      id = R.id.encrypt_data_caption;
      TextView pomodoroToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroToggleLabel == null) {
        break missingId;
      }

      id = R.id.encrypt_data_hint;
      TextView pomodoroToggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroToggleTitle == null) {
        break missingId;
      }

      // The found view is cast to the declared type when it is assigned, so a view of another
      // class with this id throws ClassCastException rather than the named NullPointerException.
      id = R.id.encrypt_data_switch;
      SwitchCompat pomodoroTtoggle = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroTtoggle == null) {
        break missingId;
      }

      id = R.id.encrypt_data_switch_container;
      ConstraintLayout rowContainerPom = ViewBindings.findChildViewById(rootView, id);
      if (rowContainerPom == null) {
        break missingId;
      }

      id = R.id.last_period_container;
      ConstraintLayout rowPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPickerContainer == null) {
        break missingId;
      }

      id = R.id.last_period_title;
      TextView rowPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowPickerSubtitle == null) {
        break missingId;
      }

      id = R.id.last_period_value;
      TextView rowPickerSubtitleHint = ViewBindings.findChildViewById(rootView, id);
      if (rowPickerSubtitleHint == null) {
        break missingId;
      }

      id = R.id.my_cycle_caption;
      TextView rowPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowPickerTitle == null) {
        break missingId;
      }

      id = R.id.my_cycle_container;
      CardView rowPickerTopView = ViewBindings.findChildViewById(rootView, id);
      if (rowPickerTopView == null) {
        break missingId;
      }

      id = R.id.password_protection_caption;
      TextView rowToggleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleSubtitle == null) {
        break missingId;
      }

      id = R.id.password_protection_container;
      ConstraintLayout rowToggleTopView = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleTopView == null) {
        break missingId;
      }

      id = R.id.password_protection_hint;
      TextView rowToggleTxtMain = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleTxtMain == null) {
        break missingId;
      }

      // The same cast applies here: the view with this id must be an AppCompatImageView or the
      // assignment throws.
      id = R.id.password_protection_link_switch;
      AppCompatImageView rowToggleTxtSettingImg = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleTxtSettingImg == null) {
        break missingId;
      }

      // Second number picker, filled from period_length_picker; it passes through the same null
      // check as the first.
      id = R.id.period_length_picker;
      ExpandableNumberPicker secondsPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (secondsPicker1 == null) {
        break missingId;
      }

      id = R.id.period_tracking_caption;
      TextView secondsPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsPickerSubtitle == null) {
        break missingId;
      }

      id = R.id.period_tracking_hint;
      TextView secondsPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsPickerTitle == null) {
        break missingId;
      }

      id = R.id.period_tracking_switch;
      SwitchCompat sessionCounterToggle = ViewBindings.findChildViewById(rootView, id);
      if (sessionCounterToggle == null) {
        break missingId;
      }

      id = R.id.period_tracking_switch_container;
      ConstraintLayout sessionsToggleWidget = ViewBindings.findChildViewById(rootView, id);
      if (sessionsToggleWidget == null) {
        break missingId;
      }

      id = R.id.pregnancies_caption;
      TextView sessionsToggleWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (sessionsToggleWidgetText == null) {
        break missingId;
      }

      id = R.id.pregnancies_card;
      CardView timersParentCard = ViewBindings.findChildViewById(rootView, id);
      if (timersParentCard == null) {
        break missingId;
      }

      // Only finds the list; any adapter setup is left to callers.
      id = R.id.pregnancies_list;
      RecyclerView timersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (timersRecyclerview == null) {
        break missingId;
      }

      id = R.id.pregnancy_link_caption;
      TextView timersSubtitleID = ViewBindings.findChildViewById(rootView, id);
      if (timersSubtitleID == null) {
        break missingId;
      }

      id = R.id.pregnancy_link_container;
      ConstraintLayout toggleTopView = ViewBindings.findChildViewById(rootView, id);
      if (toggleTopView == null) {
        break missingId;
      }

      id = R.id.pregnancy_link_hint;
      TextView toggleTtlopt = ViewBindings.findChildViewById(rootView, id);
      if (toggleTtlopt == null) {
        break missingId;
      }

      id = R.id.pregnancy_link_switch;
      AppCompatImageView workgroupToggleImg = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleImg == null) {
        break missingId;
      }

      id = R.id.show_fertile_days_caption;
      TextView workgroupToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleLabel == null) {
        break missingId;
      }

      id = R.id.show_fertile_days_hint;
      TextView workgroupToggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleTitle == null) {
        break missingId;
      }

      id = R.id.show_fertile_days_switch;
      SwitchCompat workgroupToggleToggle = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleToggle == null) {
        break missingId;
      }

      id = R.id.show_fertile_days_switch_container;
      ConstraintLayout workgroupToggleWidget = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleWidget == null) {
        break missingId;
      }

      id = R.id.tracking_caption;
      TextView workgroupToggleWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleWidgetText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 37 children were found.
      id = R.id.tracking_container;
      CardView workgroupToggleWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (workgroupToggleWidgetView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException rather than a missing-view error. The arguments follow
      // constructor order, for example secondsPicker1 is the twentieth view after the root.
      return new SettingsScrollBinding((ScrollView) rootView, expandableHourPicker, hourPickerTitle,
          parentHoursContainer, pomodoroLabel, pomodoroRoot, pomodoroToggleImg, pomodoroToggleLabel,
          pomodoroToggleTitle, pomodoroTtoggle, rowContainerPom, rowPickerContainer,
          rowPickerSubtitle, rowPickerSubtitleHint, rowPickerTitle, rowPickerTopView,
          rowToggleSubtitle, rowToggleTopView, rowToggleTxtMain, rowToggleTxtSettingImg,
          secondsPicker1, secondsPickerSubtitle, secondsPickerTitle, sessionCounterToggle,
          sessionsToggleWidget, sessionsToggleWidgetText, timersParentCard, timersRecyclerview,
          timersSubtitleID, toggleTopView, toggleTtlopt, workgroupToggleImg, workgroupToggleLabel,
          workgroupToggleTitle, workgroupToggleToggle, workgroupToggleWidget, workgroupToggleWidgetText,
          workgroupToggleWidgetView);
    }
    // Reached only through a break; getResourceName turns the integer id of the failed lookup into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
