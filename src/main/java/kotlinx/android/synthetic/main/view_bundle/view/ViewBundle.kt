/*
 * Reads the bundle screen's views by id under a given View: the backgrounds, back and play
 * controls, the video overlay, spinner and player, the texts, the like icons and the item list.
 * Each read is an uncached search with a cast to the declared type.
 */
package kotlinx.android.synthetic.main.view_bundle.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import com.fenrolor.cacao.R

/** Views of layout view_bundle, looked up by id as the synthetic properties were. */
val View.background_view: RelativeLayout get() = findViewById(R.id.background_view)
val View.video_background_view: RelativeLayout get() = findViewById(R.id.video_background_view)
val View.back: ImageView get() = findViewById(R.id.back)
val View.image: ImageView get() = findViewById(R.id.image)
/**
 * btn_play shares its id with the audio player's btn_play. Under a receiver holding both layouts,
 * the search returns whichever it reaches first.
 */
val View.btn_play: ImageView get() = findViewById(R.id.btn_play)
val View.btn_resume: ImageView get() = findViewById(R.id.btn_resume)
val View.video_overlay: ImageView get() = findViewById(R.id.video_overlay)
val View.spinner: ProgressBar get() = findViewById(R.id.spinner)
/**
 * This video_view is the platform android.widget.VideoView, while view_black_navbar_2 casts the
 * same id to com.fenrolor.content.VideoView. Only the class actually inflated under the receiver
 * passes.
 */
val View.video_view: VideoView get() = findViewById(R.id.video_view)
val View.title: TextView get() = findViewById(R.id.title)
val View.description: TextView get() = findViewById(R.id.description)
val View.liked: ImageView get() = findViewById(R.id.liked)
val View.not_liked: ImageView get() = findViewById(R.id.not_liked)
val View.list_items: LinearLayout get() = findViewById(R.id.list_items)
