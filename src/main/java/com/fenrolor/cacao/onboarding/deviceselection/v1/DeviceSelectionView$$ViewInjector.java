/*
 * Binds the seven child views of a DeviceSelectionView to its package-private fields by resource
 * id, and clears them again in reset. inject must run before any field is used. The view calls it
 * through ButterKnife.inject in onFinishInflate, before attaching its click listeners.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class DeviceSelectionView$$ViewInjector<T extends DeviceSelectionView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is missing from the
    // inflated layout. castView then converts the found view to the field's declared type.
    target.backButton = finder.castView(finder.findRequiredView(source, R.id.back, "field 'backButton'"), R.id.back, "field 'backButton'");
    target.ivy = finder.castView(finder.findRequiredView(source, R.id.ivy, "field 'ivy'"), R.id.ivy, "field 'ivy'");
    target.leaf = finder.castView(finder.findRequiredView(source, R.id.leaf, "field 'leaf'"), R.id.leaf, "field 'leaf'");
    target.spring = finder.castView(finder.findRequiredView(source, R.id.spring, "field 'spring'"), R.id.spring, "field 'spring'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.actionButton = finder.castView(finder.findRequiredView(source, R.id.action_button, "field 'actionButton'"), R.id.action_button, "field 'actionButton'");
    target.continueWithoutDevice = finder.castView(finder.findRequiredView(source, R.id.continue_without_device, "field 'continueWithoutDevice'"), R.id.continue_without_device, "field 'continueWithoutDevice'");
  }

  @Override public void reset(final T target) {
    // Nulling every field drops the references to the child views after unbinding, so they must
    // not be used afterwards.
    target.backButton = null;
    target.ivy = null;
    target.leaf = null;
    target.spring = null;
    target.time = null;
    target.actionButton = null;
    target.continueWithoutDevice = null;
  }
}
