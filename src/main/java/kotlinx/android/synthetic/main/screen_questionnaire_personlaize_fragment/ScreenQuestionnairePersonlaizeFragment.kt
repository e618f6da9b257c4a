package kotlinx.android.synthetic.main.screen_questionnaire_personlaize_fragment

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.content.questionnaire.PersonalizeInterestsView

/** Views of layout screen_questionnaire_personlaize_fragment, looked up by id as the synthetic properties were. */
val View.personalize_your_interests_view: PersonalizeInterestsView get() = findViewById(R.id.personalize_your_interests_view)
