/*
 * Connects a SubscriptionOfferView to the views inside it and wires their clicks. inject looks up
 * each view by its integer id in source through the ButterKnife finder, casts it to the type of
 * the target field and stores it there. For clickable views it also attaches a debouncing listener
 * that forwards the tap to a no-argument method on the target. reset clears the stored references
 * again. inject has to run before any of the target's view fields are read; SubscriptionOfferView
 * calls it from onFinishInflate.
 */
package com.fenrolor.cacao.content;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T can be SubscriptionOfferView or any subclass of it, because every field and method touched
 * here is declared on SubscriptionOfferView.
 */
public class SubscriptionOfferView$$ViewInjector<T extends SubscriptionOfferView> implements ButterKnife.Injector<T> {
  /**
   * Each step reuses the local view: find the required view, then cast it into a field, attach a
   * listener, or both. When a lookup finds nothing, the finder fails and uses the description
   * string to name the field or method that needed the view. Injection then stops partway through,
   * and the fields set before that point keep their values.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a click method because this one view is stored and
    // also gets a listener. The same wording marks every view below that receives a listener.
    view = finder.findRequiredView(source, 2131363408, "field 'relativeLayoutCardYearly' and method 'onCardViewYearlyClicked'");
    // castView casts to the type of the field being assigned, here LinearLayout. A layout that
    // uses some other view class for this id therefore fails here rather than at a later use.
    target.relativeLayoutCardYearly = finder.castView(view, 2131363408, "field 'relativeLayoutCardYearly'");
    // DebouncingOnClickListener ignores further clicks until the re-enable step it posts after the
    // first click has run. A quick double tap therefore calls onCardViewYearlyClicked once. The
    // listener captures target, which is why that parameter is final.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onCardViewYearlyClicked();
      }
    });
    view = finder.findRequiredView(source, 2131363407, "field 'relativeLayoutCardMonthly' and method 'onCardViewMonthlyClicked'");
    target.relativeLayoutCardMonthly = finder.castView(view, 2131363407, "field 'relativeLayoutCardMonthly'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onCardViewMonthlyClicked();
      }
    });
    // Plain bindings like this one only store the view and attach nothing. The target sets their
    // text or visibility itself.
    view = finder.findRequiredView(source, 2131364053, "field 'txtOfferPageMonthlyPrice'");
    target.txtOfferPageMonthlyPrice = finder.castView(view, 2131364053, "field 'txtOfferPageMonthlyPrice'");
    view = finder.findRequiredView(source, 2131364059, "field 'txtOfferPageYearlyPrice'");
    target.txtOfferPageYearlyPrice = finder.castView(view, 2131364059, "field 'txtOfferPageYearlyPrice'");
    // This text view is both stored and clickable. Taps go to onSubscriptionDetailsClicked, which
    // expands or collapses the section bound to llOfferPageOfferDetailsText below.
    view = finder.findRequiredView(source, 2131364054, "field 'txtOfferPageOfferDetails' and method 'onSubscriptionDetailsClicked'");
    target.txtOfferPageOfferDetails = finder.castView(view, 2131364054, "field 'txtOfferPageOfferDetails'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSubscriptionDetailsClicked();
      }
    });
    view = finder.findRequiredView(source, 2131362988, "field 'llOfferPageOfferDetailsText'");
    target.llOfferPageOfferDetailsText = finder.castView(view, 2131362988, "field 'llOfferPageOfferDetailsText'");
    view = finder.findRequiredView(source, 2131364056, "field 'txtOfferPageOfferTerms' and method 'onSubscriptionTermsClicked'");
    target.txtOfferPageOfferTerms = finder.castView(view, 2131364056, "field 'txtOfferPageOfferTerms'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSubscriptionTermsClicked();
      }
    });
    view = finder.findRequiredView(source, 2131364055, "field 'txtOfferPageOfferDetailsText'");
    target.txtOfferPageOfferDetailsText = finder.castView(view, 2131364055, "field 'txtOfferPageOfferDetailsText'");
    view = finder.findRequiredView(source, 2131364058, "field 'txtOfferPageYearlyPeriod'");
    target.txtOfferPageYearlyPeriod = finder.castView(view, 2131364058, "field 'txtOfferPageYearlyPeriod'");
    // Taps on the main subscribe button go to onSubscribeClicked, which picks the monthly or
    // yearly purchase from the target's current selection.
    view = finder.findRequiredView(source, 2131362115, "field 'buttonSubscribe' and method 'onSubscribeClicked'");
    target.buttonSubscribe = finder.castView(view, 2131362115, "field 'buttonSubscribe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSubscribeClicked();
      }
    });
    view = finder.findRequiredView(source, 2131363185, "field 'nsvOfferContent'");
    target.nsvOfferContent = finder.castView(view, 2131363185, "field 'nsvOfferContent'");
    view = finder.findRequiredView(source, 2131362274, "field 'coordinatorLayoutDefaultOffer'");
    target.coordinatorLayoutDefaultOffer = finder.castView(view, 2131362274, "field 'coordinatorLayoutDefaultOffer'");
    view = finder.findRequiredView(source, 2131362253, "field 'constraintLayoutIvyOffer'");
    target.constraintLayoutIvyOffer = finder.castView(view, 2131362253, "field 'constraintLayoutIvyOffer'");
    view = finder.findRequiredView(source, 2131363505, "field 'scrollViewIvyOffer'");
    target.scrollViewIvyOffer = finder.castView(view, 2131363505, "field 'scrollViewIvyOffer'");
    view = finder.findRequiredView(source, 2131362764, "field 'imageViewBackgroundIvy'");
    target.imageViewBackgroundIvy = finder.castView(view, 2131362764, "field 'imageViewBackgroundIvy'");
    // The exit icon of the Ivy layout is kept in a field because some show methods on the target
    // swap its image. Its click goes to onImageViewExitIvyClicked.
    view = finder.findRequiredView(source, 2131362771, "field 'imageViewExitIvy' and method 'onImageViewExitIvyClicked'");
    target.imageViewExitIvy = finder.castView(view, 2131362771, "field 'imageViewExitIvy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onImageViewExitIvyClicked();
      }
    });
    view = finder.findRequiredView(source, 2131362249, "field 'constraintLayoutIvy1Title'");
    target.constraintLayoutIvy1Title = finder.castView(view, 2131362249, "field 'constraintLayoutIvy1Title'");
    view = finder.findRequiredView(source, 2131362250, "field 'constraintLayoutIvy2Title'");
    target.constraintLayoutIvy2Title = finder.castView(view, 2131362250, "field 'constraintLayoutIvy2Title'");
    view = finder.findRequiredView(source, 2131362251, "field 'constraintLayoutIvy3Title'");
    target.constraintLayoutIvy3Title = finder.castView(view, 2131362251, "field 'constraintLayoutIvy3Title'");
    view = finder.findRequiredView(source, 2131362255, "field 'constraintLayoutOtherDeviceTitle'");
    target.constraintLayoutOtherDeviceTitle = finder.castView(view, 2131362255, "field 'constraintLayoutOtherDeviceTitle'");
    view = finder.findRequiredView(source, 2131363803, "field 'textViewIvyFreeTrial'");
    target.textViewIvyFreeTrial = finder.castView(view, 2131363803, "field 'textViewIvyFreeTrial'");
    view = finder.findRequiredView(source, 2131363804, "field 'textViewIvyGooglePlayBillingDetails'");
    target.textViewIvyGooglePlayBillingDetails = finder.castView(view, 2131363804, "field 'textViewIvyGooglePlayBillingDetails'");
    view = finder.findRequiredView(source, 2131363808, "field 'textViewIvyPriceMonthly'");
    target.textViewIvyPriceMonthly = finder.castView(view, 2131363808, "field 'textViewIvyPriceMonthly'");
    view = finder.findRequiredView(source, 2131362116, "field 'buttonSubscribeIvy' and method 'onSubscribeIvyOfferClicked'");
    target.buttonSubscribeIvy = finder.castView(view, 2131362116, "field 'buttonSubscribeIvy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSubscribeIvyOfferClicked();
      }
    });
    // This view and the next one are looked up only to attach listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, 2131362770, "method 'onImageViewExitClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onImageViewExitClicked();
      }
    });
    view = finder.findRequiredView(source, 2131363805, "method 'scrollToIvyOfferDetails'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.scrollToIvyOfferDetails();
      }
    });
  }

  /**
   * Nulls every field that inject set. The click listeners attached in inject are not removed by
   * this method.
   */
  @Override public void reset(T target) {
    target.relativeLayoutCardYearly = null;
    target.relativeLayoutCardMonthly = null;
    target.txtOfferPageMonthlyPrice = null;
    target.txtOfferPageYearlyPrice = null;
    target.txtOfferPageOfferDetails = null;
    target.llOfferPageOfferDetailsText = null;
    target.txtOfferPageOfferTerms = null;
    target.txtOfferPageOfferDetailsText = null;
    target.txtOfferPageYearlyPeriod = null;
    target.buttonSubscribe = null;
    target.nsvOfferContent = null;
    target.coordinatorLayoutDefaultOffer = null;
    target.constraintLayoutIvyOffer = null;
    target.scrollViewIvyOffer = null;
    target.imageViewBackgroundIvy = null;
    target.imageViewExitIvy = null;
    target.constraintLayoutIvy1Title = null;
    target.constraintLayoutIvy2Title = null;
    target.constraintLayoutIvy3Title = null;
    target.constraintLayoutOtherDeviceTitle = null;
    target.textViewIvyFreeTrial = null;
    target.textViewIvyGooglePlayBillingDetails = null;
    target.textViewIvyPriceMonthly = null;
    target.buttonSubscribeIvy = null;
  }
}
