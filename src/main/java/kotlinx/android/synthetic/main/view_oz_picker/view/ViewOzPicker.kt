package kotlinx.android.synthetic.main.view_oz_picker.view

import android.view.View
import android.widget.NumberPicker
import com.fenrolor.cacao.R

/** Views of layout view_oz_picker (and view_oz_picker_old), looked up by id as the synthetic properties were. */
val View.number: NumberPicker get() = findViewById(R.id.number)
val View.label: NumberPicker get() = findViewById(R.id.label)
