package com.fenrolor.cacao.meditation.ui;

import android.view.View;

import java.util.List;

import meditation.model.MeditationBar;

/**
 * A meditation week graph, queried for a bar's view by column and row, a bar's height in pixels
 * and the column under a touch offset.
 */
public interface SessionListAdapterDelegate {
    View viewAt(int column, int row);
    void setItems(List<MeditationBar> bars);
    int barHeight(MeditationBar bar);
    int positionForOffset(float offset);
}
