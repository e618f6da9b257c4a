/*
 * Serializable base for goal screens: it inflates the goal list view with a presenter attached,
 * and it declares the callbacks GoalView sends to that presenter for back, save, slider values and
 * clicks on a locked page.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.Presenter;

import java.io.Serializable;

public abstract class GoalScreen implements Serializable {

    public GoalView provideView(Context context, GoalScreen.GoalScreenPresenter presenter) {
        GoalView view = (GoalView) View.inflate(context, R.layout.view_goal_list, null);
        view.setPresenter(presenter);
        return view;
    }

    public interface GoalScreenPresenter extends Presenter<GoalView> {
        void onUpPressed();

        void onSave();

        void onValueChanged(String id, int value);

        void onLockedClick();
    }
}
