package kotlinx.android.synthetic.main.program.view

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.content.ProgramView

/** Views of layout program, looked up by id as the synthetic properties were. */
val View.program_view: ProgramView get() = findViewById(R.id.program_view)
