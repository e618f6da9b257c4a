package kotlinx.android.synthetic.main.view_black_navbar_2.view

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.content.VideoView

/** Views of layout view_black_navbar_2, looked up by id as the synthetic properties were. */
val View.video_view: VideoView get() = findViewById(R.id.video_view)
