/*
 * Reads the activity-level picker's radio group, its three radio buttons and the save and cancel
 * buttons by id under a View. Every read repeats the search.
 */
package kotlinx.android.synthetic.main.view_tailor_goal_level_activity.view

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.fenrolor.cacao.R

/** Views of layout view_tailor_goal_level_activity, looked up by id as the synthetic properties were. */
val View.radio_group: RadioGroup get() = findViewById(R.id.radio_group)
/**
 * activity_level_1 to 3 are found one by one, independently of radio_group. Reading a button does
 * not check or uncheck it.
 */
val View.activity_level_1: RadioButton get() = findViewById(R.id.activity_level_1)
val View.activity_level_2: RadioButton get() = findViewById(R.id.activity_level_2)
val View.activity_level_3: RadioButton get() = findViewById(R.id.activity_level_3)
val View.save: Button get() = findViewById(R.id.save)
val View.cancel: Button get() = findViewById(R.id.cancel)
