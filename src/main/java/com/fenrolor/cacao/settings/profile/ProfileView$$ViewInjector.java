/*
 * Binds a ProfileView to its inflated layout. inject looks up each required child by id, casts it
 * to the field's type and stores it on the target. For clickable rows it also installs a listener
 * that forwards to the view's matching click method, and reset later clears the stored field
 * references. inject must run before the target touches any of these fields, and every id it asks
 * for must exist in the source that is searched.
 */
package com.fenrolor.cacao.settings.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;

public class ProfileView$$ViewInjector<T extends ProfileView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the given description when the id is absent,
    // and castView does the same when the view has the wrong type. A layout missing any of these
    // ids therefore fails at inject time rather than later.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'nameClicked'");
    target.name = (SettingsItem) finder.castView(view, R.id.name, "field 'name'");
    // Debouncing listeners suppress repeat clicks arriving in quick succession, so a double tap on
    // a row does not ask the presenter to open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.nameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.dob, "field 'dateOfBirth' and method 'dateOfBirthClicked'");
    target.dateOfBirth = (SettingsItem) finder.castView(view, R.id.dob, "field 'dateOfBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.dateOfBirthClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.weight, "field 'weight' and method 'weightClicked'");
    target.weight = (SettingsItem) finder.castView(view, R.id.weight, "field 'weight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.weightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.height, "field 'height' and method 'heightClicked'");
    target.height = (SettingsItem) finder.castView(view, R.id.height, "field 'height'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.heightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.distance_units, "field 'distanceUnits' and method 'distanceUnitsClicked'");
    target.distanceUnits = (SettingsItem) finder.castView(view, R.id.distance_units, "field 'distanceUnits'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.distanceUnitsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.hydration_units, "field 'hydrationUnits' and method 'hydrationUnitsClicked'");
    target.hydrationUnits = (SettingsItem) finder.castView(view, R.id.hydration_units, "field 'hydrationUnits'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.hydrationUnitsClicked();
      }
    });
    // The debug container and the user id row are bound to fields but get no click handler.
    view = finder.findRequiredView(source, R.id.debug_values, "field 'debugValues'");
    target.debugValues = (LinearLayout) finder.castView(view, R.id.debug_values, "field 'debugValues'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'uid'");
    target.uid = (SettingsItem) finder.castView(view, R.id.user_id, "field 'uid'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Change password is only a click target. No field holds it, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.change_password, "method 'changePasswordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changePasswordClicked();
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the field references are nulled; the click listeners stay attached to the views.
    target.email = null;
    target.name = null;
    target.dateOfBirth = null;
    target.weight = null;
    target.height = null;
    target.distanceUnits = null;
    target.hydrationUnits = null;
    target.debugValues = null;
    target.uid = null;
    target.toolbar = null;
  }
}
