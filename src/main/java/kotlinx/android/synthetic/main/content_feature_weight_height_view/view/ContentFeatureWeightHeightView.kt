package kotlinx.android.synthetic.main.content_feature_weight_height_view.view

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.content.questionnaire.WeightHeightView

/** Views of layout content_feature_weight_height_view, looked up by id as the synthetic properties were. */
val View.weight_height_view: WeightHeightView get() = findViewById(R.id.weight_height_view)
