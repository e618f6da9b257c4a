/*
 * Backs an animated expandable list in which each StressInfo becomes one group row showing its
 * header and exactly one child row showing its item text. Group rows come from item_stress_arrow,
 * whose arrow is flipped while the group is expanded, and child rows come from item_stress_info.
 */
package com.fenrolor.cacao.stress;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.customlist.AnimatedExpandableListView;
import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * Expandable list adapter which shows the Stress Info questions with their answers in a Dropdown list.
 */
public class StressInfoAdapter extends AnimatedExpandableListView.Adapter {

    /**
     * One question-and-answer pair. The header is shown as the group and the item as its only
     * child.
     */
    @AutoValue
    public static abstract class StressInfo implements Parcelable {

        public static StressInfo create(String header, CharSequence item) {
            return new AutoValue_StressInfoAdapter_StressInfo(header, item);
        }

        public abstract String header();
        public abstract CharSequence item();
    }

    private Context context;
    private List<StressInfo> stressInfoItems;

    public StressInfoAdapter(Context context, List<StressInfo> stressInfoItems) {
        this.context = context;
        this.stressInfoItems = stressInfoItems;
    }

    /**
     * childPosition is ignored because every group has exactly one child.
     */
    public Object getChild(int groupPosition, int childPosition) {
        //the answer
        return stressInfoItems.get(groupPosition).item();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group holds exactly one answer row.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CharSequence childText =
                (CharSequence) getChild(groupPosition, childPosition);

        // Inflates only when the list offers no recycled view; a reused view just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stress_info, parent, false);
        }

        TextView txtListChild = convertView.findViewById(R.id.qa_answer);

        txtListChild.setText(childText);
        return convertView;
    }

    public int getGroupCount() {
        return stressInfoItems.size();
    }

    public Object getGroup(int groupPosition) {
        //the question
        return stressInfoItems.get(groupPosition).header();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stress_arrow, parent, false);

        }

        TextView lblListHeader = convertView.findViewById(R.id.qa_question);
        lblListHeader.setText(headerTitle);

        ImageView arrow = convertView.findViewById(R.id.question_arrow);
        // A 180-degree turn about the X axis flips the arrow vertically while the group is open,
        // and it is reset when the group closes.
        if (isExpanded)
            arrow.setRotationX(180);
        else
            arrow.setRotationX(0);

        return convertView;
    }
}
