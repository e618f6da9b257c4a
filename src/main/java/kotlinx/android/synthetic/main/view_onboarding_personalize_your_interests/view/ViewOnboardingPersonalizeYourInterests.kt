package kotlinx.android.synthetic.main.view_onboarding_personalize_your_interests.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.fenrolor.cacao.R

/** Views of layout view_onboarding_personalize_your_interests, looked up by id as the synthetic properties were. */
val View.backButton: ImageButton get() = findViewById(R.id.backButton)
val View.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
val View.textViewInfo: TextView get() = findViewById(R.id.textViewInfo)
val View.textViewNote: TextView get() = findViewById(R.id.textViewNote)
val View.buttonContinue: Button get() = findViewById(R.id.buttonContinue)
