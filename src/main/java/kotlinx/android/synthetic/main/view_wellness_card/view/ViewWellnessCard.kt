/*
 * Lets code holding a wellness card's root reach the front and back cards, the swap and info
 * icons, the score seek bar and texts, a vertical chart, five GoalProgressView rings and five
 * today/arrow/week rows. Each getter is an independent findViewById on the receiver, uncached and
 * cast to its declared type. A read throws if the id is missing or the class differs, so the card
 * layout must contain every id read.
 */
package kotlinx.android.synthetic.main.view_wellness_card.view

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.GoalProgressView
import com.fenrolor.cacao.ui.widget.VerticalChartView

/** Views of layout view_wellness_card, looked up by id as the synthetic properties were. */
val View.card_front: CardView get() = findViewById(R.id.card_front)
/**
 * card_front and card_back are both found whichever side is showing, because findViewById does not
 * skip invisible or gone views.
 */
val View.card_back: CardView get() = findViewById(R.id.card_back)
val View.iv_swap_front: ImageView get() = findViewById(R.id.iv_swap_front)
val View.iv_swap_back: ImageView get() = findViewById(R.id.iv_swap_back)
val View.iv_wellness_info: ImageView get() = findViewById(R.id.iv_wellness_info)
/**
 * seek_bar_score only finds the SeekBar. Its range and progress come from the layout or from
 * callers.
 */
val View.seek_bar_score: SeekBar get() = findViewById(R.id.seek_bar_score)
val View.tv_wellness_score: TextView get() = findViewById(R.id.tv_wellness_score)
val View.tv_subtitle: TextView get() = findViewById(R.id.tv_subtitle)
val View.chart_view: VerticalChartView get() = findViewById(R.id.chart_view)
/**
 * gpv_activity through gpv_sleep share one type and differ only by id, so code updating all five
 * can handle them alike.
 */
val View.gpv_activity: GoalProgressView get() = findViewById(R.id.gpv_activity)
val View.gpv_steps: GoalProgressView get() = findViewById(R.id.gpv_steps)
val View.gpv_meditation: GoalProgressView get() = findViewById(R.id.gpv_meditation)
val View.gpv_hydration: GoalProgressView get() = findViewById(R.id.gpv_hydration)
val View.gpv_sleep: GoalProgressView get() = findViewById(R.id.gpv_sleep)
/**
 * Each metric has three lookups: *_today text, *_arrow image and *_week text. Steps uses
 * steps_today, steps_arrow and steps_week, and activity, meditation, hydration and sleep follow
 * the same pattern.
 */
val View.steps_today: TextView get() = findViewById(R.id.steps_today)
val View.steps_arrow: ImageView get() = findViewById(R.id.steps_arrow)
val View.steps_week: TextView get() = findViewById(R.id.steps_week)
val View.activity_today: TextView get() = findViewById(R.id.activity_today)
val View.activity_arrow: ImageView get() = findViewById(R.id.activity_arrow)
val View.activity_week: TextView get() = findViewById(R.id.activity_week)
val View.meditation_today: TextView get() = findViewById(R.id.meditation_today)
val View.meditation_arrow: ImageView get() = findViewById(R.id.meditation_arrow)
val View.meditation_week: TextView get() = findViewById(R.id.meditation_week)
val View.hydration_today: TextView get() = findViewById(R.id.hydration_today)
val View.hydration_arrow: ImageView get() = findViewById(R.id.hydration_arrow)
val View.hydration_week: TextView get() = findViewById(R.id.hydration_week)
val View.sleep_today: TextView get() = findViewById(R.id.sleep_today)
val View.sleep_arrow: ImageView get() = findViewById(R.id.sleep_arrow)
val View.sleep_week: TextView get() = findViewById(R.id.sleep_week)
