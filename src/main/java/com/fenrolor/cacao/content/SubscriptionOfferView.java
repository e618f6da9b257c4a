/*
 * Shows a subscription offer in one of two layouts: a default page with monthly and yearly cards,
 * or an Ivy page with one of several headings. Purchase, exit and terms actions are forwarded to a
 * presenter. Callers supply prices and pick a layout through the public setters and show methods.
 * Each setter posts updateOfferViews, which redraws highlights, texts and button states from the
 * stored price strings and the selected Subscription. ButterKnife.inject fills the view fields in
 * onFinishInflate, and setPresenter must be called before the view is attached.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.fenrolor.cacao.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.text.MessageFormat;

/**
 * Both constructors take an AttributeSet, so the view is built from XML, and its child views come
 * from that layout.
 */
public class SubscriptionOfferView extends ConstraintLayout {
    /**
     * The selected offer decides which card is highlighted and which presenter purchase method
     * each subscribe button calls.
     */
    public enum Subscription {
        MONTHLY,
        YEARLY,
        IVY,
        OTHER_DEVICE
    }

    @InjectView(R.id.buttonSubscribe)
    public Button buttonSubscribe;
    @InjectView(R.id.buttonSubscribeIvy)
    public Button buttonSubscribeIvy;
    @InjectView(R.id.constraintLayoutIvy1Title)
    public ConstraintLayout constraintLayoutIvy1Title;
    @InjectView(R.id.constraintLayoutIvy2Title)
    public ConstraintLayout constraintLayoutIvy2Title;
    @InjectView(R.id.constraintLayoutIvy3Title)
    public ConstraintLayout constraintLayoutIvy3Title;
    @InjectView(R.id.constraintLayoutIvyOffer)
    public ConstraintLayout constraintLayoutIvyOffer;
    @InjectView(R.id.constraintLayoutOtherDeviceTitle)
    public ConstraintLayout constraintLayoutOtherDeviceTitle;
    @InjectView(R.id.coordinatorLayoutDefaultOffer)
    public CoordinatorLayout coordinatorLayoutDefaultOffer;
    @InjectView(R.id.imageViewBackgroundIvy)
    public ImageView imageViewBackgroundIvy;
    @InjectView(R.id.imageViewExitIvy)
    public ImageView imageViewExitIvy;
    @InjectView(R.id.llOfferPageOfferDetailsText)
    public LinearLayout llOfferPageOfferDetailsText;
    @InjectView(R.id.nsvOfferContent)
    public NestedScrollView nsvOfferContent;
    @InjectView(R.id.relativeLayoutCardMonthly)
    public LinearLayout relativeLayoutCardMonthly;
    @InjectView(R.id.relativeLayoutCardYearly)
    public LinearLayout relativeLayoutCardYearly;
    @InjectView(R.id.scrollViewIvyOffer)
    public ScrollView scrollViewIvyOffer;
    @InjectView(R.id.textViewIvyFreeTrial)
    public TextView textViewIvyFreeTrial;
    @InjectView(R.id.textViewIvyGooglePlayBillingDetails)
    public TextView textViewIvyGooglePlayBillingDetails;
    @InjectView(R.id.textViewIvyPriceMonthly)
    public TextView textViewIvyPriceMonthly;
    @InjectView(R.id.txtOfferPageMonthlyPrice)
    public TextView txtOfferPageMonthlyPrice;
    @InjectView(R.id.txtOfferPageOfferDetails)
    public TextView txtOfferPageOfferDetails;
    @InjectView(R.id.txtOfferPageOfferDetailsText)
    public TextView txtOfferPageOfferDetailsText;
    @InjectView(R.id.txtOfferPageOfferTerms)
    public TextView txtOfferPageOfferTerms;
    @InjectView(R.id.txtOfferPageYearlyPeriod)
    public TextView txtOfferPageYearlyPeriod;
    @InjectView(R.id.txtOfferPageYearlyPrice)
    public TextView txtOfferPageYearlyPrice;

    /**
     * Prices are display strings and start empty. An empty or null monthly or yearly price leaves
     * the default subscribe button disabled and shows the placeholder in the details text.
     */
    private String monthlyPrice = "";
    private String yearlyPrice = "";
    private String monthlyPriceIvy = "";

    private SubscriptionOfferModule.SubscriptionOfferPresenter presenter;

    /**
     * The selection starts on YEARLY, so before any card is tapped the yearly card is highlighted
     * and the default button buys the yearly plan.
     */
    private Subscription subscription = Subscription.YEARLY;

    public SubscriptionOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptionOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides all four heading blocks so that each show method can then make exactly one of them
     * visible.
     */
    private void hideIvyTitles() {
        constraintLayoutIvy1Title.setVisibility(GONE);
        constraintLayoutIvy2Title.setVisibility(GONE);
        constraintLayoutIvy3Title.setVisibility(GONE);
        constraintLayoutOtherDeviceTitle.setVisibility(GONE);
    }

    /**
     * Redraws both layouts from the stored fields. MONTHLY gives the monthly card the accent
     * stroke and uses monthlyPrice. Every other value, IVY and OTHER_DEVICE included, takes the
     * yearly branch. The Ivy billing text is rebuilt on every call, so any setter refreshes both
     * layouts.
     */
    private void updateOfferViews() {
        setTermsAndConditionsText(monthlyPriceIvy);
        if (subscription == Subscription.MONTHLY) {
            relativeLayoutCardMonthly.setBackground(getResources().getDrawable(R.drawable.background_card_accent_stroke));
            relativeLayoutCardYearly.setBackground(getResources().getDrawable(R.drawable.background_card_stroke));
            // With monthlyPrice empty, both format arguments get the placeholder. With
            // monthlyPrice "$4.99", both arguments become "$4.99".
            if (monthlyPrice == null || monthlyPrice.isEmpty()) {
                txtOfferPageOfferDetailsText.setText(String.format(getResources().getString(R.string.txt_offer_page_offer_details_monthly), "$XX.XX", "$XX.XX"));
            } else {
                txtOfferPageOfferDetailsText.setText(String.format(getResources().getString(R.string.txt_offer_page_offer_details_monthly), monthlyPrice, monthlyPrice));
            }
            buttonSubscribe.setText(R.string.txt_offer_page_button_subscribe_monthly);
        } else {
            relativeLayoutCardMonthly.setBackground(getResources().getDrawable(R.drawable.background_card_stroke));
            relativeLayoutCardYearly.setBackground(getResources().getDrawable(R.drawable.background_card_accent_stroke));
            if (yearlyPrice == null || yearlyPrice.isEmpty()) {
                txtOfferPageOfferDetailsText.setText(String.format(getResources().getString(R.string.txt_offer_page_offer_details_monthly), "$XX.XX", "$XX.XX"));
            } else {
                txtOfferPageOfferDetailsText.setText(String.format(getResources().getString(R.string.txt_offer_page_offer_details_monthly), yearlyPrice, yearlyPrice));
            }

            buttonSubscribe.setText(R.string.txt_offer_page_button_subscribe_yearly);
        }

        txtOfferPageMonthlyPrice.setText(monthlyPrice);
        txtOfferPageYearlyPrice.setText(yearlyPrice);

        // TextUtils.isEmpty counts null as empty, so the button stays disabled until
        // setMonthlyPrice and setYearlyPrice have both supplied non-empty strings. For example,
        // monthly "$4.99" with yearly still "" leaves it disabled.
        buttonSubscribe.setEnabled(!TextUtils.isEmpty(monthlyPrice) && !TextUtils.isEmpty(yearlyPrice));
        // The Ivy button does not depend on any price and is enabled on every update.
        buttonSubscribeIvy.setEnabled(true);
    }

    /**
     * Posting to the main looper means the view changes always run on the main thread, after the
     * current message has finished, including when the call comes from onFinishInflate. Each call
     * posts its own full redraw.
     */
    private void scheduleViewUpdate() {
        new Handler(Looper.getMainLooper()).post(this::updateOfferViews);
    }

    /**
     * Builds the Ivy billing paragraph from string resources joined by single spaces, in this
     * order: part 1; the first half of part 2 in colorFreshBambooDark; the second half of part 2;
     * the price in bold; part 3; the bold price again; part 4; the colored first half of part 2
     * again; and part 5. The parameter shadows the field, and updateOfferViews passes that field
     * in.
     */
    private void setTermsAndConditionsText(String monthlyPriceIvy) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        SpannableString spannableStringIvyOfferDetailsPart1 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_1));
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart1);

        SpannableString spannableStringIvyOfferDetailsPart2 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_2_first));
        spannableStringIvyOfferDetailsPart2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFreshBambooDark)), 0, spannableStringIvyOfferDetailsPart2.length(), 0);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart2);

        SpannableString spannableStringIvyOfferDetailsPart3 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_2_second));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart3);

        // The price gets its own spannable so that the bold span covers exactly its characters,
        // from 0 to its length.
        SpannableString spannableStringIvyFreeTrialWithoutPeriod = new SpannableString(monthlyPriceIvy);
        spannableStringIvyFreeTrialWithoutPeriod.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringIvyFreeTrialWithoutPeriod.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyFreeTrialWithoutPeriod);

        SpannableString spannableStringIvyOfferDetailsPart4 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_3));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart4);

        spannableStringIvyFreeTrialWithoutPeriod.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringIvyFreeTrialWithoutPeriod.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyFreeTrialWithoutPeriod);

        SpannableString spannableStringIvyOfferDetailsPart5 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_4));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart5);

        spannableStringBuilder.append(" ");

        spannableStringIvyOfferDetailsPart2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFreshBambooDark)), 0, spannableStringIvyOfferDetailsPart2.length(), 0);
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart2);

        SpannableString spannableStringIvyOfferDetailsPart6 = new SpannableString(getResources().getString(R.string.txt_ivy_offer_details_part_5));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableStringIvyOfferDetailsPart6);

        // BufferType.SPANNABLE keeps the color and bold spans on the displayed text.
        textViewIvyGooglePlayBillingDetails.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // txt_ivy_offer_price is formatted with monthlyPriceIvy as its one argument.
        textViewIvyPriceMonthly.setText(getResources().getString(R.string.txt_ivy_offer_price, monthlyPriceIvy));
    }

    public void setPresenter(SubscriptionOfferModule.SubscriptionOfferPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * MessageFormat formats in the default locale. The pattern ###,###.## groups thousands and
     * keeps at most two decimals, dropping trailing zeros. For suffix "$" and 1234.5 the label is
     * "$1,234.5/" followed by the lower-cased txt_year text, in a locale that groups with commas;
     * for 60.0 it is "$60/" followed by the same word.
     */
    public void setYearlyPeriod(String suffix, double yearlyPrice) {
        txtOfferPageYearlyPeriod.setText(MessageFormat.format("{0}{1,number,###,###.##}/{2}", suffix, yearlyPrice, getResources().getString(R.string.txt_year).toLowerCase()));

        scheduleViewUpdate();
    }

    /**
     * Selects YEARLY and shows the default layout. No update is posted here, so the card highlight
     * changes when updateOfferViews next runs.
     */
    public void showYearlyOffer() {
        subscription = Subscription.YEARLY;
        constraintLayoutIvyOffer.setVisibility(GONE);
        coordinatorLayoutDefaultOffer.setVisibility(VISIBLE);
    }

    /**
     * Each Ivy variant selects IVY, swaps to the Ivy layout, and sets its own background image and
     * bottom padding before leaving only its own heading visible. This variant does not change the
     * exit icon image.
     */
    public void showIvyOffer1() {
        subscription = Subscription.IVY;
        coordinatorLayoutDefaultOffer.setVisibility(GONE);
        constraintLayoutIvyOffer.setVisibility(VISIBLE);
        imageViewBackgroundIvy.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ivy_offer_image_padding_end_1));
        imageViewBackgroundIvy.setImageResource(R.drawable.img_subscription_offer_ivy);

        hideIvyTitles();
        constraintLayoutIvy1Title.setVisibility(VISIBLE);
    }

    public void showIvyOffer2() {
        subscription = Subscription.IVY;
        coordinatorLayoutDefaultOffer.setVisibility(GONE);
        constraintLayoutIvyOffer.setVisibility(VISIBLE);
        imageViewBackgroundIvy.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ivy_offer_image_padding_end_2));
        imageViewBackgroundIvy.setImageResource(R.drawable.img_subscription_offer_ivy_2);
        // Variants 2 and 3 switch the exit icon to the white cross.
        imageViewExitIvy.setImageResource(R.drawable.ic_exit_cross_white);

        hideIvyTitles();
        constraintLayoutIvy2Title.setVisibility(VISIBLE);
    }

    public void showIvyOffer3() {
        subscription = Subscription.IVY;
        coordinatorLayoutDefaultOffer.setVisibility(GONE);
        constraintLayoutIvyOffer.setVisibility(VISIBLE);
        imageViewBackgroundIvy.setImageResource(R.drawable.img_subscription_offer_ivy_3);
        imageViewBackgroundIvy.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ivy_offer_image_padding_end_3));
        imageViewExitIvy.setImageResource(R.drawable.ic_exit_cross_white);

        hideIvyTitles();
        constraintLayoutIvy3Title.setVisibility(VISIBLE);
    }

    /**
     * Reuses the Ivy layout with zero bottom padding and replaces the free trial text. Selecting
     * OTHER_DEVICE makes the Ivy button call purchaseOtherDevice.
     */
    public void showOtherDeviceOffer() {
        subscription = Subscription.OTHER_DEVICE;
        coordinatorLayoutDefaultOffer.setVisibility(GONE);
        constraintLayoutIvyOffer.setVisibility(VISIBLE);
        imageViewBackgroundIvy.setImageResource(R.drawable.img_subscription_offer_ivy_4);
        imageViewBackgroundIvy.setPadding(0, 0, 0, 0);

        hideIvyTitles();
        constraintLayoutOtherDeviceTitle.setVisibility(VISIBLE);
        textViewIvyFreeTrial.setText(R.string.ivy_other_device_offer_title);
    }

    /**
     * presenter is dereferenced without a check, so setPresenter must be called before attach. The
     * details section is collapsed on every attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);

        llOfferPageOfferDetailsText.setVisibility(GONE);
    }

    @OnClick(R.id.relativeLayoutCardMonthly)
    public void onCardViewMonthlyClicked() {
        subscription = Subscription.MONTHLY;

        scheduleViewUpdate();
    }

    @OnClick(R.id.relativeLayoutCardYearly)
    public void onCardViewYearlyClicked() {
        subscription = Subscription.YEARLY;

        scheduleViewUpdate();
    }

    /**
     * The view is dropped from the presenter before the framework detach, pairing with takeView in
     * onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection has to come first, because every field used below and in updateOfferViews is
        // null until it runs.
        ButterKnife.inject(this);

        // Tints the background_project_ciu_save_1 drawable from resources with
        // colorGreenyBlue2Alpha60 using SRC_ATOP.
        getResources()
                .getDrawable(com.fenrolor.cacao.R.drawable.background_project_ciu_save_1)
                .setColorFilter(getResources().getColor(com.fenrolor.cacao.R.color.colorGreenyBlue2Alpha60), PorterDuff.Mode.SRC_ATOP);

        // The first redraw sees empty prices, so it shows the placeholder details and a disabled
        // subscribe button until prices arrive.
        scheduleViewUpdate();
    }

    /**
     * Both exit icons end in the same presenter call.
     */
    @OnClick(R.id.imageViewExit)
    public void onImageViewExitClicked() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.imageViewExitIvy)
    public void onImageViewExitIvyClicked() {
        presenter.onBackPressed();
    }

    /**
     * Only MONTHLY buys the monthly plan; YEARLY, IVY and OTHER_DEVICE all call purchaseYearly.
     */
    @OnClick(R.id.buttonSubscribe)
    public void onSubscribeClicked() {
        if (subscription == Subscription.MONTHLY) {
            presenter.purchaseMonthly();
        } else {
            presenter.purchaseYearly();
        }
    }

    /**
     * IVY calls purchaseIvy; every other value, MONTHLY and YEARLY included, calls
     * purchaseOtherDevice.
     */
    @OnClick(R.id.buttonSubscribeIvy)
    public void onSubscribeIvyOfferClicked() {
        if (subscription == Subscription.IVY) {
            presenter.purchaseIvy();
        } else {
            presenter.purchaseOtherDevice();
        }
    }

    @OnClick(R.id.txtOfferPageOfferDetails)
    public void onSubscriptionDetailsClicked() {
        // VISIBLE becomes GONE, and any other visibility becomes VISIBLE. The nested scroll view
        // is then scrolled to its bottom.
        llOfferPageOfferDetailsText.setVisibility(llOfferPageOfferDetailsText.getVisibility() == VISIBLE ? GONE : VISIBLE);
        nsvOfferContent.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick(R.id.txtOfferPageOfferTerms)
    public void onSubscriptionTermsClicked() {
        presenter.openSubscriptionTerms();
    }

    /**
     * Bound to textViewScrollToDetails, which has no field. It scrolls the Ivy scroll view to its
     * end.
     */
    @OnClick(R.id.textViewScrollToDetails)
    public void scrollToIvyOfferDetails() {
        scrollViewIvyOffer.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Each setter stores the string as given and posts a redraw. updateOfferViews treats a null
     * monthly or yearly price like an empty one.
     */
    public void setMonthlyPrice(String monthlyPrice) {
        this.monthlyPrice = monthlyPrice;

        scheduleViewUpdate();
    }

    /**
     * The Ivy price fills both bold spots in the billing paragraph as well as the price line.
     */
    public void setMonthlyPriceIvyOffer(String monthlyPriceIvy) {
        this.monthlyPriceIvy = monthlyPriceIvy;

        scheduleViewUpdate();
    }

    public void setYearlyPrice(String yearlyPrice) {
        this.yearlyPrice = yearlyPrice;

        scheduleViewUpdate();
    }
}
