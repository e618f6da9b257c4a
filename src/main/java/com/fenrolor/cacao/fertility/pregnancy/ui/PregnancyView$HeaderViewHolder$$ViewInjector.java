/*
 * Fills a PregnancyView.HeaderViewHolder with the header's cycle wheel, log button, action button
 * and five text views, all found under the header view passed in as source. Every lookup is
 * required, so a header layout missing any of these ids makes inject throw. The title view is
 * looked up by an id from com.facebook.R rather than the app's own R class, so the header layout
 * has to carry that id.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class PregnancyView$HeaderViewHolder$$ViewInjector<T extends PregnancyView.HeaderViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// PregnancyView.initHeader needs this wheel: it adds the pregnancy container inside it and
		// attaches listeners and a renderer to it.
		view = finder.findRequiredView(source, R.id.home_header_wheel, "field 'cycleView'");
		target.cycleView = finder.castView(view, R.id.home_header_wheel, "field 'cycleView'");
		view = finder.findRequiredView(source, R.id.cycle_log_button, "field 'cycleLogButton'");
		target.cycleLogButton = finder.castView(view, R.id.cycle_log_button, "field 'cycleLogButton'");
		// The action button is the one that PregnancyView's setActionButton methods restyle,
		// relabel, show and hide.
		view = finder.findRequiredView(source, R.id.home_header_action_button, "field 'actionButton'");
		target.actionButton = finder.castView(view, R.id.home_header_action_button, "field 'actionButton'");
		view = finder.findRequiredView(source, com.facebook.R.id.title, "field 'title'");
		target.title = finder.castView(view, com.facebook.R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.subtitle_first_line, "field 'subtitleFirstLine'");
		target.subtitleFirstLine = finder.castView(view, R.id.subtitle_first_line, "field 'subtitleFirstLine'");
		view = finder.findRequiredView(source, R.id.subtitle_second_line, "field 'subtitleSecondLine'");
		target.subtitleSecondLine = finder.castView(view, R.id.subtitle_second_line, "field 'subtitleSecondLine'");
		// The two summary views are the ones PregnancyView.updateSummary fades out and back in.
		view = finder.findRequiredView(source, R.id.home_header_summary_title, "field 'summaryTitle'");
		target.summaryTitle = finder.castView(view, R.id.home_header_summary_title, "field 'summaryTitle'");
		view = finder.findRequiredView(source, R.id.home_header_summary_subtitle, "field 'summarySubtitle'");
		target.summarySubtitle = finder.castView(view, R.id.home_header_summary_subtitle, "field 'summarySubtitle'");
	}

	/**
	 * reset nulls all eight header fields.
	 */
	@Override public void reset(T target) {
		target.cycleView = null;
		target.cycleLogButton = null;
		target.actionButton = null;
		target.title = null;
		target.subtitleFirstLine = null;
		target.subtitleSecondLine = null;
		target.summaryTitle = null;
		target.summarySubtitle = null;
	}
}
