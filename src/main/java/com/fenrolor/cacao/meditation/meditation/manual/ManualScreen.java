package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.Link;

import app.di.ScreenComponentFactory;

/**
 * Screen key for editing a completed manual session (bbleaf:///meditation/edit/:exercise_id). create()
 * builds the parcelable subclass; the module's presenter loads the session under that id.
 */
public abstract class ManualScreen implements Parcelable {

    public abstract String getCompletedExerciseId();

    public static ManualScreen create(String completedExerciseId) {
        return new ParcelableEditManualMeditationScreen(completedExerciseId);
    }

    public Component toMvpProvider(ScreenComponentFactory factory) {
        return factory.createAddEditManualMeditationComponent(new Module());
    }

    /**
     * Inner class so providePresenter can read the enclosing screen's getCompletedExerciseId().
     */
    public class Module {
        public AddEditManualMeditationView provideView(Context context) {
            // The same layout as the add screen; its root must be an AddEditManualMeditationView.
            return (AddEditManualMeditationView) View.inflate(context, R.layout.add_edit_manual_item_view, null);
        }

        public Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> providePresenter(
                AddEditManualMeditationView view, ManualMeditationSessionDependencies dependencies) {
            return Link.create(dependencies.createPresenter(getCompletedExerciseId()), view);
        }
    }

    public interface Component {
        Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> mvp();
    }
}
