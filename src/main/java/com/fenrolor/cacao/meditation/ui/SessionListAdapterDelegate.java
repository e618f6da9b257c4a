package com.fenrolor.cacao.meditation.ui;

import android.view.View;

import java.util.List;

import meditation.model.MeditationBar;

/**
 * Lets the meditation bar list be queried by item, by screen point and by page offset.
 */
public interface SessionListAdapterDelegate {
    View viewAt(int x, int y);
    void setItems(List<MeditationBar> exercisePrograms);
    int indexOfItem(MeditationBar meditationBar);
    int positionForOffset(float pageOffset);
}
