/*
 * ListView adapter that flattens cycles into rows, inserting a year label whenever a cycle's start
 * year differs from the previous cycle's. items holds the mixed rows the list draws, and cycles
 * holds only the cycles, in the same order. Every change goes through addAll, clear or
 * setEditMode, and each of these redraws the list.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrolor.cacao.R;

import app.cycle2.MenstrualCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cycle log: a year header before the first cycle of each year, then the cycles.
 * getItem counts cycles only, header rows left out; MenstrualCycleLogView shifts the clicked
 * position past the headers before it asks for the item.
 */
public class MenstrualCycleLogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    /**
     * Kept beside items so that addAll can compare years against the last cycle, even one added in
     * an earlier call.
     */
    private final List<MenstrualCycle> cycles = new ArrayList<>();
    private boolean editMode;

    public MenstrualCycleLogAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static class HeaderRow {
        final int year;

        HeaderRow(int year) {
            this.year = year;
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public void addAll(List<MenstrualCycle> newCycles) {
        for (MenstrualCycle cycle : newCycles) {
            int year = cycle.getStart().getYear();
            // For cycles starting in Dec 2023, Nov 2023 and Dec 2022, the rows become 2023, cycle,
            // cycle, 2022, cycle; a later addAll that starts in 2022 adds no new 2022 header.
            if (cycles.isEmpty() || cycles.get(cycles.size() - 1).getStart().getYear() != year) {
                items.add(new HeaderRow(year));
            }
            cycles.add(cycle);
            items.add(cycle);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        cycles.clear();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return cycles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 match the two types from getViewTypeCount, so a recycled convertView
        // always comes from a row of the same kind.
        return items.get(position) instanceof HeaderRow ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(items.get(position) instanceof HeaderRow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof HeaderRow) {
            View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(((HeaderRow) item).year));
            return view;
        }
        MenstrualCycle cycle = (MenstrualCycle) item;
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(cycle.getStart().toString("MMM d") + " - " + cycle.getEnd().toString("MMM d"));
        int days = cycle.lengthInDays();
        ((TextView) view.findViewById(android.R.id.text2)).setText(editMode
                ? context.getString(R.string.edit_period)
                : context.getResources().getQuantityString(R.plurals.days, days, days));
        return view;
    }
}
