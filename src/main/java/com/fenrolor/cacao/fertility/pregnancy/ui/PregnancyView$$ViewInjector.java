/*
 * Binds a PregnancyView's toolbar, toolbar title, list and four tab-bar buttons to its fields, and
 * nulls them all again in reset. The toolbar, title and list are required, so inject throws if the
 * layout lacks one of them. The tab-bar buttons are looked up with findOptionalView, so a layout
 * without them leaves those fields null instead of failing.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class PregnancyView$$ViewInjector<T extends PregnancyView> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
		target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
		view = finder.findRequiredView(source, R.id.home_list, "field 'list'");
		target.list = finder.castView(view, R.id.home_list, "field 'list'");
		// An optional lookup passes null as its description; a missing button produces a null
		// field rather than an error.
		view = finder.findOptionalView(source, R.id.tabbar_button_dashboard, null);
		target.tabbarButtonDashboard = finder.castView(view, R.id.tabbar_button_dashboard, "field 'tabbarButtonDashboard'");
		view = finder.findOptionalView(source, R.id.tabbar_button_readiness, null);
		target.tabbarButtonReadiness = finder.castView(view, R.id.tabbar_button_readiness, "field 'tabbarButtonReadiness'");
		view = finder.findOptionalView(source, R.id.tabbar_button_diary, null);
		target.tabbarButtonDiary = finder.castView(view, R.id.tabbar_button_diary, "field 'tabbarButtonDiary'");
		view = finder.findOptionalView(source, R.id.tabbar_button_content, null);
		target.tabbarButtonContent = finder.castView(view, R.id.tabbar_button_content, "field 'tabbarButtonContent'");
	}

	/**
	 * reset clears all seven fields that inject assigned, optional ones included.
	 */
	@Override public void reset(T target) {
		target.toolbar = null;
		target.toolbarTitle = null;
		target.list = null;
		target.tabbarButtonDashboard = null;
		target.tabbarButtonReadiness = null;
		target.tabbarButtonDiary = null;
		target.tabbarButtonContent = null;
	}
}
