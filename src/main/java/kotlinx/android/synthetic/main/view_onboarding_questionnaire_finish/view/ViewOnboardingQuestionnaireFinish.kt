package kotlinx.android.synthetic.main.view_onboarding_questionnaire_finish.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.fenrolor.cacao.R

/** Views of layout view_onboarding_questionnaire_finish, looked up by id as the synthetic properties were. */
val View.backButton: ImageButton get() = findViewById(R.id.backButton)
val View.buttonDone: Button get() = findViewById(R.id.buttonDone)
