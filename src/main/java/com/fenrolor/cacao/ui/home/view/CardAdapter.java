/*
 * Shows timeline cards as an ArrayAdapter that also subscribes as an RxJava Observer: onNext
 * rebuilds the contents from each emitted list, and every add path re-sorts with messageComparator
 * before a single notification. getView binds a recycled ViewHolder to the message's first
 * localized description, picks colors and sub-layouts from the message style, and sets per-item
 * click handlers. Body, inline button and play taps open a deep link through DeepLinkHandler and
 * log a "card_button_click" analytics event. The overflow icon gets a CardClickListener built with
 * this adapter and the four button texts, and onPopupClicked is the static route into
 * showPopupMenu for callers outside the adapter.
 */
package com.fenrolor.cacao.ui.home.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.periodevents.ui.IconsListView;
import com.fenrolor.cacao.ui.widget.HexagonView;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.modules.DeepLinkHandler;

import rx.Observer;

import app.home.card.CardClickListener;

import logging.Logger2;

public class CardAdapter extends ArrayAdapter<UserTimelineMessage> implements Observer<List<UserTimelineMessage>> {

    /**
     * Orders cards by descending timelineSortPriority, then by descending fromTimestamp. Priority
     * ties fall through to the date. A null priority or date sorts after any non-null one. For
     * example, priorities 3, null and 7 end up as 7, 3, null.
     */
    private Comparator<UserTimelineMessage> messageComparator = new Comparator<UserTimelineMessage>() {
        // Treats null as smaller than any value and two nulls as equal. Only the sign of the
        // result matters to the sort, so the MIN_VALUE and MAX_VALUE extremes just mean "less" and
        // "greater".
        private <T extends Comparable<T>> int compareNullable(T i1, T i2) {
            return (i1 == null ? (i2 == null ? 0 : Integer.MIN_VALUE) : (i2 == null ? Integer.MAX_VALUE : i1.compareTo(i2)));
        }
        @Override
        public int compare(UserTimelineMessage lhs, UserTimelineMessage rhs) {
            Integer lhsPriority = lhs.getLeafTimelineMessage().getTimelineSortPriority();
            Integer rhsPriority = rhs.getLeafTimelineMessage().getTimelineSortPriority();

            // The arguments are passed as (rhs, lhs), which reverses natural order. With lhs
            // priority 2 and rhs priority 5, compareTo(5, 2) is positive, so lhs sorts after rhs.
            int priorityComp = compareNullable(rhsPriority, lhsPriority);
            if (priorityComp != 0) {
                return priorityComp;
            }

            Date lhsDate = lhs.getFromTimestamp();
            Date rhsDate = rhs.getFromTimestamp();

            // The same reversal puts the later timestamp first.
            return compareNullable(rhsDate, lhsDate);
        }
    };

    public CardAdapter(Context context) {
        // The resource id 0 is never used for inflation because getView is overridden and inflates
        // layout_timeline_card itself.
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, which avoids repeating the id
        // lookups. A new row is inflated against the parent for layout params but not attached,
        // since the list attaches rows itself.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_timeline_card,
                    parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // Each guard below returns the view without rebinding when the item, its leaf message, or
        // its first description is missing. A recycled view then keeps the content it was last
        // bound with.
        if (!isEmpty()) {
            UserTimelineMessage userTimelineMessage = getItem(position);
            if (userTimelineMessage == null) {
                return view;
            }

            final LeafTimelineMessage leafTimelineMessage = userTimelineMessage.getLeafTimelineMessage();
            if (leafTimelineMessage == null) {
                return view;
            }

            List<LeafTimelineMessageDescriptionI18n> i18ns = leafTimelineMessage.getI18nDescriptions();
            if (i18ns == null || i18ns.isEmpty()) {
                return view;
            }
            // Only the first localized description is ever displayed.
            LeafTimelineMessageDescriptionI18n i18n = i18ns.get(0);
            if (i18n == null) {
                return view;
            }
            // Every optional part starts hidden because the view may be recycled. The blocks below
            // turn on only what this message supplies, so a reused row does not keep the previous
            // card's image, time, buttons or popup.
            viewHolder.imageViewImage.setVisibility(View.GONE);
            viewHolder.imageViewPlay.setVisibility(View.GONE);
            viewHolder.relativeLayoutIcon.setVisibility(View.GONE);
            viewHolder.textViewTime.setVisibility(View.GONE);
            viewHolder.textViewButton1.setVisibility(View.GONE);
            viewHolder.textViewButton2.setVisibility(View.GONE);
            viewHolder.textViewButton3.setVisibility(View.GONE);
            viewHolder.textViewButton4.setVisibility(View.GONE);
            viewHolder.textViewBody.setVisibility(View.GONE);
            viewHolder.textViewSubtitle.setVisibility(View.GONE);
            viewHolder.imageViewPopup.setVisibility(View.GONE);
            viewHolder.listEventIcons.setVisibility(View.GONE);

            //event icons
            if (userTimelineMessage.getSymptoms() != null) {
                viewHolder.listEventIcons.setVisibility(View.VISIBLE);
                viewHolder.listEventIcons.updateIcons(userTimelineMessage.getSymptoms(), "icon_type_symptom");
            }

            if (userTimelineMessage.getMoods() != null) {
                viewHolder.listEventIcons.setVisibility(View.VISIBLE);
                viewHolder.listEventIcons.updateIcons(userTimelineMessage.getMoods(), "icon_type_mood");
            }

            // Every branch inflates fresh button and icon sub-layouts on each bind, replacing the
            // contents of buttonInclude and iconInclude. It then repoints textViewButton1 to 4,
            // hexagonView and imageViewIcon at the new views, so code after the switch works on
            // those rather than on the injected ones. BLACK and the default branch use the big
            // icon with the hexagon shown, while ROUNDED_BUTTONS uses the small icon with the
            // hexagon hidden.
            switch (leafTimelineMessage.getEnumStyle()) {
                case BLACK:
                    //card level
                    if (leafTimelineMessage.getTapUrl() != null && !leafTimelineMessage.getTapUrl().isEmpty()) {
                        viewHolder.relativeLayoutCard.setClickable(true);
                    } else {
                        viewHolder.relativeLayoutCard.setClickable(false);
                    }

                    viewHolder.textViewTime.setTextColor(getContext().getResources().getColor(R.color.semitransparent_grey));
                    viewHolder.textViewTitle.setTextColor(getContext().getResources().getColor(R.color.white));
                    // COMPLEX_UNIT_PX is required because getDimension already returns a pixel
                    // value, so any other unit would scale it a second time.
                    viewHolder.textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big));
                    viewHolder.textViewSubtitle.setTextColor(getContext().getResources().getColor(R.color.white));

                    viewHolder.textViewBody.setTextColor(getContext().getResources().getColor(R.color.white));
                    viewHolder.textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_normal));

                    //buttons
                    View buttonsBlack = LayoutInflater.from(getContext()).inflate(R.layout.layout_button_black,null);
                    viewHolder.buttonInclude.removeAllViews();
                    viewHolder.buttonInclude.addView(buttonsBlack);

                    // These lookups must follow addView, and each branch must set all four fields,
                    // because the listeners and texts below are applied through these fields.
                    viewHolder.textViewButton1 = (TextView) buttonsBlack.findViewById(R.id.buttonText1);
                    viewHolder.textViewButton2 = (TextView) buttonsBlack.findViewById(R.id.buttonText2);
                    viewHolder.textViewButton3 = (TextView) buttonsBlack.findViewById(R.id.buttonText3);
                    viewHolder.textViewButton4 = (TextView) buttonsBlack.findViewById(R.id.buttonText4);
                    viewHolder.textViewButton1.setTextColor(getContext().getResources().getColor(R.color.white));
                    viewHolder.textViewButton2.setTextColor(getContext().getResources().getColor(R.color.semitransparent));
                    viewHolder.textViewButton3.setTextColor(getContext().getResources().getColor(R.color.semitransparent));
                    viewHolder.textViewButton4.setTextColor(getContext().getResources().getColor(R.color.white));
                    viewHolder.relativeLayoutCard.setBackgroundColor(getContext().getResources().getColor(R.color.default_card_background));

                    //Icon
                    View iconBlack = LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_big,null);
                    viewHolder.iconInclude.removeAllViews();
                    viewHolder.iconInclude.addView(iconBlack);

                    viewHolder.hexagonView = (HexagonView) iconBlack.findViewById(R.id.hexagonStyler);
                    viewHolder.hexagonView.setVisibility(View.VISIBLE);
                    viewHolder.imageViewIcon = (ImageView) iconBlack.findViewById(R.id.backgroundIcon);
                    break;

                case ROUNDED_BUTTONS:
                    //card level
                    if (leafTimelineMessage.getTapUrl() != null && !leafTimelineMessage.getTapUrl().isEmpty()) {
                        viewHolder.relativeLayoutCard.setClickable(true);
                    } else {
                        viewHolder.relativeLayoutCard.setClickable(false);
                    }

                    viewHolder.textViewTime.setTextColor(getContext().getResources().getColor(R.color.semitransparent_dark_grey));
                    viewHolder.textViewTitle.setTextColor(getContext().getResources().getColor(R.color.card_white_text));
                    viewHolder.textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_2));
                    viewHolder.textViewSubtitle.setTextColor(getContext().getResources().getColor(R.color.card_white_text_2));

                    viewHolder.textViewBody.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal_link));
                    viewHolder.textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_normal_2));

                    //Buttons
                    View buttonsRounded = LayoutInflater.from(getContext()).inflate(R.layout.layout_button_rounded,null);
                    viewHolder.buttonInclude.removeAllViews();
                    viewHolder.buttonInclude.addView(buttonsRounded);

                    viewHolder.textViewButton1 = (TextView) buttonsRounded.findViewById(R.id.buttonText1);
                    viewHolder.textViewButton2 = (TextView) buttonsRounded.findViewById(R.id.buttonText2);
                    viewHolder.textViewButton3 = (TextView) buttonsRounded.findViewById(R.id.buttonText3);
                    viewHolder.textViewButton4 = (TextView) buttonsRounded.findViewById(R.id.buttonText4);
                    viewHolder.textViewButton1.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal_link));
                    viewHolder.textViewButton2.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal_link));
                    viewHolder.textViewButton3.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal_link));
                    viewHolder.textViewButton4.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal_link));

                    //Icon
                    View iconRounded = LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_small,null);
                    viewHolder.iconInclude.removeAllViews();
                    viewHolder.iconInclude.addView(iconRounded);

                    viewHolder.hexagonView = (HexagonView) iconRounded.findViewById(R.id.hexagonStyler);
                    viewHolder.hexagonView.setVisibility(View.GONE);
                    viewHolder.imageViewIcon = (ImageView) iconRounded.findViewById(R.id.backgroundIcon);
                    break;

                default:
                    //card level
                    if (leafTimelineMessage.getTapUrl() != null && !leafTimelineMessage.getTapUrl().isEmpty()) {
                        viewHolder.relativeLayoutCard.setClickable(true);
                    } else {
                        viewHolder.relativeLayoutCard.setClickable(false);
                    }

                    viewHolder.textViewTime.setTextColor(getContext().getResources().getColor(R.color.semitransparent_dark_grey));
                    viewHolder.textViewTitle.setTextColor(getContext().getResources().getColor(R.color.card_white_text));
                    viewHolder.textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big));
                    viewHolder.textViewSubtitle.setTextColor(getContext().getResources().getColor(R.color.card_white_text_2));

                    viewHolder.textViewBody.setTextColor(getContext().getResources().getColor(R.color.card_white_text_2));
                    viewHolder.textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_normal));

                    //Buttons
                    View buttonsWhiteSmall = LayoutInflater.from(getContext()).inflate(R.layout.layout_button_black,null);
                    viewHolder.buttonInclude.removeAllViews();
                    viewHolder.buttonInclude.addView(buttonsWhiteSmall);

                    viewHolder.textViewButton1 = (TextView) buttonsWhiteSmall.findViewById(R.id.buttonText1);
                    viewHolder.textViewButton2 = (TextView) buttonsWhiteSmall.findViewById(R.id.buttonText2);
                    viewHolder.textViewButton3 = (TextView) buttonsWhiteSmall.findViewById(R.id.buttonText3);
                    viewHolder.textViewButton4 = (TextView) buttonsWhiteSmall.findViewById(R.id.buttonText4);
                    viewHolder.textViewButton1.setTextColor(getContext().getResources().getColor(R.color.card_white_text_2));
                    viewHolder.textViewButton2.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal));
                    viewHolder.textViewButton3.setTextColor(getContext().getResources().getColor(R.color.buttons_red_normal));
                    viewHolder.textViewButton4.setTextColor(getContext().getResources().getColor(R.color.card_white_text_2));

                    //Icon
                    View iconWhiteSmall = LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_big,null);
                    viewHolder.iconInclude.removeAllViews();
                    viewHolder.iconInclude.addView(iconWhiteSmall);

                    viewHolder.hexagonView = (HexagonView) iconWhiteSmall.findViewById(R.id.hexagonStyler);
                    viewHolder.hexagonView.setVisibility(View.VISIBLE);
                    viewHolder.imageViewIcon = (ImageView) iconWhiteSmall.findViewById(R.id.backgroundIcon);
                    break;

            }

            // Picasso loads the header image asynchronously into the reused ImageView, so the
            // image shows only for messages with a non-empty header URL.
            if (!TextUtils.isEmpty(leafTimelineMessage.getHeaderImageServerUrl())) {
                viewHolder.imageViewImage.setVisibility(View.VISIBLE);
                Uri imageUri =  Uri.parse(leafTimelineMessage.getHeaderImageServerUrl());
                Picasso.get().load(imageUri).into(viewHolder.imageViewImage);
            }

            // The play button appears only when a play URL exists. Its click listener is still set
            // further down in every case.
            if (!TextUtils.isEmpty(leafTimelineMessage.getBtnPlayUrl())) {
                viewHolder.imageViewPlay.setVisibility(View.VISIBLE);
            }

            Date fromTimestamp = userTimelineMessage.getFromTimestamp();
            if (fromTimestamp != null) {
                viewHolder.textViewTime.setVisibility(View.VISIBLE);

                Date toTimestamp = userTimelineMessage.getToTimestamp();
                // With both timestamps the text is "from - to", each formatted by DateTimeUtils.
                // With only a start it is the single formatted start. Without a start the time
                // view stays hidden.
                if(toTimestamp != null){
                    viewHolder.textViewTime.setText(String.format("%s - %s",
                            DateTimeUtils.formatDateTime(getContext(), fromTimestamp.getTime()),
                            DateTimeUtils.formatDateTime(getContext(), toTimestamp.getTime())));

                }else {
                    viewHolder.textViewTime.setText(DateTimeUtils.formatDateTime(getContext(), fromTimestamp.getTime()));
                }
            }

            // The title is set even when it is null, which empties the view instead of leaving a
            // recycled title.
            viewHolder.textViewTitle.setText(i18n.getTitle());

            String subtitle = i18n.getSubtitle();
            if (!TextUtils.isEmpty(subtitle)) {
                viewHolder.textViewSubtitle.setText(subtitle);
                viewHolder.textViewSubtitle.setVisibility(View.VISIBLE);
            }

            String body = i18n.getDescription();
            if (!TextUtils.isEmpty(body)) {
                //new line support
                Spanned spannedHtmlBody = Html.fromHtml(body.replaceAll("\n","<br/>"));
                viewHolder.textViewBody.setText(spannedHtmlBody);
                viewHolder.textViewBody.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(leafTimelineMessage.getIconServerUrl())) {
                viewHolder.relativeLayoutIcon.setVisibility(View.VISIBLE);
                Uri imageUri =  Uri.parse(leafTimelineMessage.getIconServerUrl());
                // The icon goes into imageViewIcon, which at this point is the view inside the
                // icon layout inflated by the switch.
                Picasso.get().load(imageUri).into(viewHolder.imageViewIcon);
            }

            if(!TextUtils.isEmpty(leafTimelineMessage.getBackgroundColor())){

                String color = leafTimelineMessage.getBackgroundColor();
                // Color.parseColor needs a leading '#', so "FF8800" becomes "#FF8800". A string
                // that is still not a valid color makes parseColor throw.
                if (!color.startsWith("#")){
                    color = "#"+color;
                }
                viewHolder.hexagonView.setBackgroundColor(Color.parseColor(color));
            }

            // The stroke style is applied on every bind, including the ROUNDED_BUTTONS style where
            // the hexagon is hidden.
            viewHolder.hexagonView.setStyleStroke(leafTimelineMessage.getIconStyleStroke());

            // For each of the four buttons, empty text keeps the button hidden. A button flagged
            // for the dropdown shows the popup icon instead of its inline button, so any number of
            // dropdown buttons share one icon.
            if (!TextUtils.isEmpty(i18n.getBtn1Text())) {
                if(leafTimelineMessage.getBtn1InDropDown()) {
                    viewHolder.imageViewPopup.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.textViewButton1.setText(i18n.getBtn1Text());
                    viewHolder.textViewButton1.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(i18n.getBtn2Text())) {
                if(leafTimelineMessage.getBtn2InDropDown()) {
                    viewHolder.imageViewPopup.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.textViewButton2.setText(i18n.getBtn2Text());
                    viewHolder.textViewButton2.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(i18n.getBtn3Text())) {
                if(leafTimelineMessage.getBtn3InDropDown()) {
                    viewHolder.imageViewPopup.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.textViewButton3.setText(i18n.getBtn3Text());
                    viewHolder.textViewButton3.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(i18n.getBtn4Text())) {
                if(leafTimelineMessage.getBtn4InDropDown()) {
                    viewHolder.imageViewPopup.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.textViewButton4.setText(i18n.getBtn4Text());
                    viewHolder.textViewButton4.setVisibility(View.VISIBLE);
                }
            }

            // The server id is handed to every deep-link call as the user id argument.
            final String userID = userTimelineMessage.getServerId();
            // Listeners are reassigned on each bind so a recycled row acts on its current message.
            // The lambdas capture the leaf message, the user message and the description.
            viewHolder.relativeLayoutCard.setOnClickListener(view1 -> onBodyClick(leafTimelineMessage, userTimelineMessage, userID, view1));
            viewHolder.textViewButton1.setOnClickListener(view1 -> onButton1Click(leafTimelineMessage, userTimelineMessage, userID, i18n, view1));
            viewHolder.textViewButton2.setOnClickListener(view1 -> onButton2Click(leafTimelineMessage, userTimelineMessage, userID, i18n, view1));
            viewHolder.textViewButton3.setOnClickListener(view1 -> onButton3Click(leafTimelineMessage, userTimelineMessage, userID, i18n, view1));
            viewHolder.textViewButton4.setOnClickListener(view1 -> onButton4Click(leafTimelineMessage, userTimelineMessage, userID, i18n, view1));
            viewHolder.imageViewPlay.setOnClickListener(view1 -> onPlayClick(leafTimelineMessage, userTimelineMessage, userID, i18n, view1));

            //values for popup handling
            String btn1Text = i18n.getBtn1Text();
            String btn2Text = i18n.getBtn2Text();
            String btn3Text = i18n.getBtn3Text();
            String btn4Text = i18n.getBtn4Text();

            // The boolean from setPopupIcon is true only for SLEEP messages and is passed on to
            // CardClickListener together with the texts.
            boolean showBigPopup = setPopupIcon(userTimelineMessage.getMessageType(),viewHolder.imageViewPopup);
            viewHolder.imageViewPopup.setOnClickListener(new CardClickListener(this, showBigPopup, leafTimelineMessage, userTimelineMessage, userID, btn1Text, btn2Text, btn3Text, btn4Text));
        }
        return view;
    }

    private void onBodyClick(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, View v) {
        // A body tap follows the message's tap URL with the user message's tap parameter, then
        // logs the fixed label "_body" as the button.
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getTapUrl(), userTimelineMessage.getTapParam(), userID);
        Bundle params = new Bundle();
        params.putString("button", "_body");
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    private void onButton1Click(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, View v) {
        // Each inline button pairs its URL from the leaf message with the matching parameter from
        // the user message. The analytics label is the localized button text, so the logged value
        // depends on the language shown.
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn1Url(), userTimelineMessage.getUrl1Param(), userID);
        Bundle params = new Bundle();
        params.putString("button", leafTimelineMessageDescriptionI18n.getBtn1Text());
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    private void onButton2Click(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, View v) {
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn2Url(), userTimelineMessage.getUrl2Param(), userID);
        Bundle params = new Bundle();
        params.putString("button", leafTimelineMessageDescriptionI18n.getBtn2Text());
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    private void onButton3Click(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, View v) {
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn3Url(), userTimelineMessage.getUrl3Param(), userID);
        Bundle params = new Bundle();
        params.putString("button", leafTimelineMessageDescriptionI18n.getBtn3Text());
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    private void onButton4Click(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, View v) {
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn4Url(), userTimelineMessage.getUrl4Param(), userID);
        Bundle params = new Bundle();
        params.putString("button", leafTimelineMessageDescriptionI18n.getBtn4Text());
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    private void onPlayClick(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, View v) {
        // The play handler logs the fixed label "_play" rather than a localized text.
        DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtnPlayUrl(), userTimelineMessage.getUrlPlayParam(), userID);
        Bundle params = new Bundle();
        params.putString("button", "_play");
        AnalyticsTracker.getInstance(getContext()).trackEvent("card_button_click", params);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as enabled for selection and clicks.
        return true;
    }

    @Override
    public void add(UserTimelineMessage object) {
        // Notify-on-change is turned off so that super.add and sort do not each notify the list
        // with a partial state. ArrayAdapter's notifyDataSetChanged turns the flag back on, so the
        // next plain call such as remove or clear notifies again.
        setNotifyOnChange(false);
        super.add(object);
        sort(messageComparator);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(UserTimelineMessage... items) {
        // This varargs overload and the Collection overload follow the same off-add-sort-notify
        // pattern, so the list is redrawn once per batch and always in comparator order.
        setNotifyOnChange(false);
        super.addAll(items);
        sort(messageComparator);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(@NonNull Collection<? extends UserTimelineMessage> collection) {
        setNotifyOnChange(false);
        super.addAll(collection);
        sort(messageComparator);
        notifyDataSetChanged();
    }

    public void removeDismissed() {
        // walk backwards so removals do not shift unvisited items
        for (int i = getCount() - 1; i >= 0; i--) {
            if (getItem(i).isDismissed()) {
                remove(getItem(i));
            }
        }
    }

    // Entry point for showing a card's popup menu from outside the adapter
    public static void onPopupClicked(CardAdapter cardAdapter, boolean onlyBtn1, LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, String btn1Text, String btn2Text, String btn3Text,
                                      String btn4Text, View anchorView) {
        // This static method only forwards to the private showPopupMenu on the given adapter.
        cardAdapter.showPopupMenu(onlyBtn1, leafTimelineMessage, userTimelineMessage, userID, btn1Text, btn2Text, btn3Text, btn4Text, anchorView);
    }

    private void showPopupMenu(boolean onlyBtn1, LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, String btn1Text, String btn2Text, String btn3Text,
                               String btn4Text, View anchorView){
        // When onlyBtn1 is true, no menu is built and the button 1 deep link opens at once.
        if (onlyBtn1) {
            DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn1Url(), userTimelineMessage.getUrl1Param(), userID);
            return;
        }
        // The theme wrapper makes the popup use PopupMenuStyle instead of the adapter context's
        // theme.
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, anchorView);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_cacao_card, popupMenu.getMenu());
        // Each non-null text becomes the title of its menu item and makes that item visible. An
        // empty but non-null text still yields a visible item.
        if (btn1Text != null) {
            MenuItem item = popupMenu.getMenu().findItem(R.id.item_1);
            item.setTitle(btn1Text);
            item.setVisible(true);
        }
        if (btn2Text != null) {
            MenuItem item2 = popupMenu.getMenu().findItem(R.id.item_2);
            item2.setTitle(btn2Text);
            item2.setVisible(true);
        }
        if (btn3Text != null) {
            MenuItem item3 = popupMenu.getMenu().findItem(R.id.item_3);
            item3.setTitle(btn3Text);
            item3.setVisible(true);
        }
        if (btn4Text != null) {
            MenuItem item4 = popupMenu.getMenu().findItem(R.id.item_4);
            item4.setTitle(btn4Text);
            item4.setVisible(true);
        }
        popupMenu.setOnMenuItemClickListener(item -> onPopupItemClick(leafTimelineMessage, userTimelineMessage, userID, item));
        popupMenu.show();
    }

    private boolean onPopupItemClick(LeafTimelineMessage leafTimelineMessage, UserTimelineMessage userTimelineMessage, String userID, MenuItem menuItem) {
        // Maps the chosen item to the matching button URL and parameter. Unlike the inline
        // buttons, no analytics event is logged here.
        switch (menuItem.getItemId()) {
            case R.id.item_1:
                DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn1Url(), userTimelineMessage.getUrl1Param(), userID);
                break;
            case R.id.item_2:
                DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn2Url(), userTimelineMessage.getUrl2Param(), userID);
                break;
            case R.id.item_3:
                DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn3Url(), userTimelineMessage.getUrl3Param(), userID);
                break;
            case R.id.item_4:
                DeepLinkHandler.handleDeepLink(getContext(), leafTimelineMessage.getBtn4Url(), userTimelineMessage.getUrl4Param(), userID);
                break;
        }
        // Returning true marks the click as handled, including for ids outside the four items.
        return true;
    }

    private boolean setPopupIcon(UserTimelineMessage.LeafMessageType messageType, ImageView imagePopup){
        // Only SLEEP messages get the black three-dot drawable and a true result, and every other
        // type gets the default drawable.
        if (messageType == UserTimelineMessage.LeafMessageType.SLEEP) {
            imagePopup.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cards_3dotsbigblack));
            return true;
        }
        else {
            imagePopup.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cards_3dotsbig));
            return false;
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // After an error is logged, the cards already shown stay as they are.
        Logger2.error(e,"Error while loading cards");
    }

    @Override
    public void onNext(List<UserTimelineMessage> userTimelineMessages) {
        // The incoming list is copied so that filtering never changes the emitter's list.
        List<UserTimelineMessage> list = new ArrayList<>();
        list.addAll(userTimelineMessages);

        //filter out the dismissed cards
        if (getCount() == 0){
            for (UserTimelineMessage userTimelineMessage : userTimelineMessages){
                if (userTimelineMessage.isDismissed()){
                    list.remove(userTimelineMessage);
                }
            }
        }
        else{
            // Once cards are on screen, a dismissed card is dropped only if it was not already
            // displayed, so a card dismissed while visible stays until removeDismissed runs.
            // contains and remove rely on UserTimelineMessage equality. With displayed [A, B] and
            // incoming [A(dismissed), B, C(dismissed)], the result is [A, B].
            List<UserTimelineMessage> displayedList = new ArrayList<>();
            for (int i=0; i<getCount(); i++){
                displayedList.add(getItem(i));
            }
            for (UserTimelineMessage userTimelineMessage : userTimelineMessages){
                //only remove from the list if it was not displayed before, then was dismissed
                if (!(displayedList.contains(userTimelineMessage)) && userTimelineMessage.isDismissed()){
                    list.remove(userTimelineMessage);
                }
            }
        }
        // clear notifies once with an empty list, then addAll sorts and notifies again with the
        // new contents.
        clear();
        addAll(list);
    }

    /**
     * Its fields are filled by ButterKnife.inject from layout_timeline_card. getView later swaps
     * the four button fields, hexagonView and imageViewIcon for views from inflated sub-layouts.
     */
    static class ViewHolder {
        @InjectView(R.id.relativeLayoutCard)
        LinearLayout relativeLayoutCard;
        @InjectView(R.id.relativeLayoutIcon)
        RelativeLayout relativeLayoutIcon;
        @InjectView(R.id.backgroundIcon)
        ImageView imageViewIcon;
        @InjectView(R.id.imageViewImage)
        ImageView imageViewImage;
        @InjectView(R.id.imageViewPlay)
        ImageView imageViewPlay;
        @InjectView(R.id.textViewTime)
        TextView textViewTime;
        @InjectView(R.id.textViewTitle)
        TextView textViewTitle;
        @InjectView(R.id.textViewSubtitle)
        TextView textViewSubtitle;
        @InjectView(R.id.textViewBody)
        TextView textViewBody;
        @InjectView(R.id.buttonText1)
        TextView textViewButton1;
        @InjectView(R.id.buttonText2)
        TextView textViewButton2;
        @InjectView(R.id.buttonText3)
        TextView textViewButton3;
        @InjectView(R.id.buttonText4)
        TextView textViewButton4;
        @InjectView(R.id.hexagonStyler)
        HexagonView hexagonView;
        @InjectView(R.id.imageViewPopup)
        ImageView imageViewPopup;
        @InjectView(R.id.listEventIcons)
        IconsListView listEventIcons;
        @InjectView(R.id.frameLayoutButton)
        FrameLayout buttonInclude;
        @InjectView(R.id.frameLayoutIcon)
        FrameLayout iconInclude;

        public ViewHolder(View view) {
            // Injection fails if any annotated id is missing from the given view or has a
            // different widget class.
            ButterKnife.inject(this, view);
        }
    }
}
