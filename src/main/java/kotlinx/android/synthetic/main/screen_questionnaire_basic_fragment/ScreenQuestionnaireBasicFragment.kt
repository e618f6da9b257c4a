package kotlinx.android.synthetic.main.screen_questionnaire_basic_fragment

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.content.questionnaire.BasicsView

/** Views of layout screen_questionnaire_basic_fragment, looked up by id as the synthetic properties were. */
val View.basics_view: BasicsView get() = findViewById(R.id.basics_view)
