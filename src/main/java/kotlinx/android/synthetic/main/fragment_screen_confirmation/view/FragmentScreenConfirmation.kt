/*
 * Looks up the confirmation screen's widgets by id under a given View: the toolbar, the start and
 * end time rows, the delete and save controls, and the title, image and time texts. Every read
 * searches the tree again and casts to the declared type.
 */
package kotlinx.android.synthetic.main.fragment_screen_confirmation.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrolor.cacao.R

/** Views of layout fragment_screen_confirmation, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.startTimeContainer: ConstraintLayout get() = findViewById(R.id.startTimeContainer)
val View.endTimeContainer: ConstraintLayout get() = findViewById(R.id.endTimeContainer)
/**
 * btnDelete is a TextView while btnSave is a Button. The declared type is the cast target, so it
 * has to match the class inflated at each id.
 */
val View.btnDelete: TextView get() = findViewById(R.id.btnDelete)
val View.btnSave: Button get() = findViewById(R.id.btnSave)
val View.title: TextView get() = findViewById(R.id.title)
val View.image: ImageView get() = findViewById(R.id.image)
val View.activeTime: TextView get() = findViewById(R.id.activeTime)
val View.workoutTime: TextView get() = findViewById(R.id.workoutTime)
val View.startTime: TextView get() = findViewById(R.id.startTime)
val View.endTime: TextView get() = findViewById(R.id.endTime)
