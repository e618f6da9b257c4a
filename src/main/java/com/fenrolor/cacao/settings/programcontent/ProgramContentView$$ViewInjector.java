/*
 * Binds the nine views this screen uses to ProgramContentView's fields by id when
 * ButterKnife.inject runs, and clears them in reset. inject looks up each id in the source through
 * the finder, which fails with the given field description if the view is missing, then casts the
 * view to the field's type. Every id must exist in the inflated layout, so adding or renaming a
 * field needs a matching change here and in the layout. reset sets each field back to null,
 * leaving the target with no view references.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class ProgramContentView$$ViewInjector<T extends ProgramContentView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The third argument names the field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_category, "field 'mainProgramsContainer'");
    target.mainProgramsContainer = finder.castView(view, R.id.main_category, "field 'mainProgramsContainer'");
    view = finder.findRequiredView(source, R.id.supportive_category, "field 'supportiveProgramsContainer'");
    target.supportiveProgramsContainer = finder.castView(view, R.id.supportive_category, "field 'supportiveProgramsContainer'");
    view = finder.findRequiredView(source, R.id.main_congif_section, "field 'mainProgramContentSection'");
    target.mainProgramContentSection = finder.castView(view, R.id.main_congif_section, "field 'mainProgramContentSection'");
    view = finder.findRequiredView(source, R.id.supportive_layout, "field 'supportiveProgramsLayout'");
    target.supportiveProgramsLayout = finder.castView(view, R.id.supportive_layout, "field 'supportiveProgramsLayout'");
    view = finder.findRequiredView(source, R.id.supportive_congif_section, "field 'supportiveProgramContentSection'");
    target.supportiveProgramContentSection = finder.castView(view, R.id.supportive_congif_section, "field 'supportiveProgramContentSection'");
    view = finder.findRequiredView(source, R.id.description_main, "field 'mainDescription'");
    target.mainDescription = finder.castView(view, R.id.description_main, "field 'mainDescription'");
    view = finder.findRequiredView(source, R.id.description_supportive, "field 'supportiveDescription'");
    target.supportiveDescription = finder.castView(view, R.id.description_supportive, "field 'supportiveDescription'");
    view = finder.findRequiredView(source, R.id.program_learn_more, "field 'readMore'");
    target.readMore = finder.castView(view, R.id.program_learn_more, "field 'readMore'");
  }

  /**
   * Nulls all nine fields set by inject; any later use of them in the view throws.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.mainProgramsContainer = null;
    target.supportiveProgramsContainer = null;
    target.mainProgramContentSection = null;
    target.supportiveProgramsLayout = null;
    target.supportiveProgramContentSection = null;
    target.mainDescription = null;
    target.supportiveDescription = null;
    target.readMore = null;
  }
}
