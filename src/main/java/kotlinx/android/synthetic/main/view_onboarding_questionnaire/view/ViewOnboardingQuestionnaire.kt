/*
 * Gives typed access to the onboarding questionnaire's back button, header, progress seek bar,
 * title and info texts, answer list, skip button and next button under a View. Each read searches
 * by id and casts, and throws if the id is missing or the class differs.
 */
package kotlinx.android.synthetic.main.view_onboarding_questionnaire.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Views of layout view_onboarding_questionnaire, looked up by id as the synthetic properties were. */
val View.backButton: ImageButton get() = findViewById(R.id.backButton)
val View.textViewHeader: TextView get() = findViewById(R.id.textViewHeader)
val View.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val View.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
val View.textViewInfo: TextView get() = findViewById(R.id.textViewInfo)
/**
 * recyclerViewAnswers only finds the list. Its adapter and layout manager must be set by callers
 * before it shows answers.
 */
val View.recyclerViewAnswers: RecyclerView get() = findViewById(R.id.recyclerViewAnswers)
val View.skipButton: Button get() = findViewById(R.id.skipButton)
/**
 * fabNext casts to the Material FloatingActionButton, so the inflated view at that id must be that
 * class.
 */
val View.fabNext: FloatingActionButton get() = findViewById(R.id.fabNext)
