/*
 * Binds the eighteen view fields of a CardAdapter.ViewHolder to views looked up by resource id
 * under a given source, and clears them again. inject does one lookup-then-cast pair per field,
 * and reset sets the same fields back to null so the holder no longer references those views.
 */
package com.fenrolor.cacao.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

/**
 * The type bound lets one injector serve ViewHolder or any subclass of it, while the Finder
 * decides how each id is resolved against the source object passed to inject.
 */
public class CardAdapter$ViewHolder$$ViewInjector<T extends CardAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent under source, so every id used here must
        // exist in the inflated layout; the quoted field name only describes the field in that
        // failure message. castView then converts the found View to the field's declared type and
        // fails if the widget class does not match.
        view = finder.findRequiredView(source, R.id.relativeLayoutCard, "field 'relativeLayoutCard'");
        target.relativeLayoutCard = finder.castView(view, R.id.relativeLayoutCard, "field 'relativeLayoutCard'");
        view = finder.findRequiredView(source, R.id.relativeLayoutIcon, "field 'relativeLayoutIcon'");
        target.relativeLayoutIcon = finder.castView(view, R.id.relativeLayoutIcon, "field 'relativeLayoutIcon'");
        // Field names and ids do not always match: imageViewIcon comes from backgroundIcon, and
        // the four button text fields come from buttonText1 to buttonText4, so a rename must
        // update the id and the description string together.
        view = finder.findRequiredView(source, R.id.backgroundIcon, "field 'imageViewIcon'");
        target.imageViewIcon = finder.castView(view, R.id.backgroundIcon, "field 'imageViewIcon'");
        view = finder.findRequiredView(source, R.id.imageViewImage, "field 'imageViewImage'");
        target.imageViewImage = finder.castView(view, R.id.imageViewImage, "field 'imageViewImage'");
        view = finder.findRequiredView(source, R.id.imageViewPlay, "field 'imageViewPlay'");
        target.imageViewPlay = finder.castView(view, R.id.imageViewPlay, "field 'imageViewPlay'");
        view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
        target.textViewTime = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.textViewSubtitle, "field 'textViewSubtitle'");
        target.textViewSubtitle = finder.castView(view, R.id.textViewSubtitle, "field 'textViewSubtitle'");
        view = finder.findRequiredView(source, R.id.textViewBody, "field 'textViewBody'");
        target.textViewBody = finder.castView(view, R.id.textViewBody, "field 'textViewBody'");
        view = finder.findRequiredView(source, R.id.buttonText1, "field 'textViewButton1'");
        target.textViewButton1 = finder.castView(view, R.id.buttonText1, "field 'textViewButton1'");
        view = finder.findRequiredView(source, R.id.buttonText2, "field 'textViewButton2'");
        target.textViewButton2 = finder.castView(view, R.id.buttonText2, "field 'textViewButton2'");
        view = finder.findRequiredView(source, R.id.buttonText3, "field 'textViewButton3'");
        target.textViewButton3 = finder.castView(view, R.id.buttonText3, "field 'textViewButton3'");
        view = finder.findRequiredView(source, R.id.buttonText4, "field 'textViewButton4'");
        target.textViewButton4 = finder.castView(view, R.id.buttonText4, "field 'textViewButton4'");
        // hexagonView, buttonInclude and iconInclude likewise take the ids hexagonStyler,
        // frameLayoutButton and frameLayoutIcon.
        view = finder.findRequiredView(source, R.id.hexagonStyler, "field 'hexagonView'");
        target.hexagonView = finder.castView(view, R.id.hexagonStyler, "field 'hexagonView'");
        view = finder.findRequiredView(source, R.id.imageViewPopup, "field 'imageViewPopup'");
        target.imageViewPopup = finder.castView(view, R.id.imageViewPopup, "field 'imageViewPopup'");
        view = finder.findRequiredView(source, R.id.listEventIcons, "field 'listEventIcons'");
        target.listEventIcons = finder.castView(view, R.id.listEventIcons, "field 'listEventIcons'");
        view = finder.findRequiredView(source, R.id.frameLayoutButton, "field 'buttonInclude'");
        target.buttonInclude = finder.castView(view, R.id.frameLayoutButton, "field 'buttonInclude'");
        view = finder.findRequiredView(source, R.id.frameLayoutIcon, "field 'iconInclude'");
        target.iconInclude = finder.castView(view, R.id.frameLayoutIcon, "field 'iconInclude'");
    }

    /**
     * Clears exactly the fields inject sets, in the same order, so a field added to one method
     * needs the matching line in the other.
     */
    @Override public void reset(T target) {
        target.relativeLayoutCard = null;
        target.relativeLayoutIcon = null;
        target.imageViewIcon = null;
        target.imageViewImage = null;
        target.imageViewPlay = null;
        target.textViewTime = null;
        target.textViewTitle = null;
        target.textViewSubtitle = null;
        target.textViewBody = null;
        target.textViewButton1 = null;
        target.textViewButton2 = null;
        target.textViewButton3 = null;
        target.textViewButton4 = null;
        target.hexagonView = null;
        target.imageViewPopup = null;
        target.listEventIcons = null;
        target.buttonInclude = null;
        target.iconInclude = null;
    }
}
