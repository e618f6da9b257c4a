package kotlinx.android.synthetic.main.view_spring_pitch.view

import android.view.View
import com.fenrolor.cacao.R
import android.widget.Button
import android.widget.ImageView

/** Views of layout view_spring_pitch, looked up by id as the synthetic properties were. */
val View.back: ImageView get() = findViewById(R.id.back)
val View.get_it_now: Button get() = findViewById(R.id.get_it_now)
