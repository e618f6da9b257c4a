package kotlinx.android.synthetic.main.view_litre_picker.view

import android.view.View
import android.widget.NumberPicker
import com.fenrolor.cacao.R

/** Views of layout view_litre_picker (and view_litre_picker_old), looked up by id as the synthetic properties were. */
val View.first_number: NumberPicker get() = findViewById(R.id.first_number)
val View.first_label: NumberPicker get() = findViewById(R.id.first_label)
val View.second_number: NumberPicker get() = findViewById(R.id.second_number)
val View.second_label: NumberPicker get() = findViewById(R.id.second_label)
