/*
 * Shows a white card for one simple bar, with a date-interval caption, an inclusive day count and
 * styling chosen by bar type. Setting data reformats the interval and restyles the inflated layout
 * in one pass. Setting it to null stores the null but leaves the previous display on screen.
 */
package app.quamelor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclelogbars.model.BarData.SimpleBarType
import com.fenrolor.cyclephase.R
import app.cycle.binding.SimpleBarBinding
import org.joda.time.Days
import org.joda.time.LocalDate

class QuameLorView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        val white = ResourcesCompat.getColor(resources, R.color.white, null)
        setBackgroundColor(white)
    }

    /**
     * Initializers run in declaration order, so the white background is set before inflation;
     * inflating with this as parent attaches the layout's children directly to this view.
     */
    private val binding = SimpleBarBinding.inflate(LayoutInflater.from(context), this)

    var data: BarData.SimpleBarData? = null
        set(value) {
            field = value
            if (value != null) {
                setBackgroundResource(R.color.white)

                // The start date shows its year only when the two years differ; the end date
                // always shows its year, so a range within one year prints the year once.
                binding.intervalView.text = "${formatDate(value.start, value.start.year != value.end.year)} - ${formatDate(value.end, includeYear = true)}"

                // The count is inclusive: start equal to end gives 1 day, the same result as
                // daysBetweenInclusive.
                applyBarType(value.type, Days.daysBetween(value.start, value.end).days + 1)
            }
        }

    /**
     * Patterns are Joda-Time patterns, so the month abbreviation follows the default locale; with
     * estimated set, the formatted date is inserted into the date_with_estimate_prefix string.
     */
    private fun formatDate(date: LocalDate, includeYear: Boolean = false, estimated: Boolean = false): String {
        val formatter = if (includeYear) "MMM d, yyyy" else "MMM d"
        if (estimated) {
            val pattern = resources.getString(R.string.date_with_estimate_prefix)
            return String.format(pattern, date.toString(formatter))
        }
        return date.toString(formatter)
    }


    /**
     * Each branch sets only some views, and views a branch does not touch keep whatever state an
     * earlier call left. Types not listed fall to else and change nothing.
     */
    private fun applyBarType(type: SimpleBarType, days: Int) {
        when (type) {
            SimpleBarType.PREGNANCY -> {
                // Only the pregnancy bar becomes clickable here, and later data of another type
                // does not remove the ripple or clickability.
                applyClickableRipple()
                binding.barView.background = AppCompatResources.getDrawable(context, R.drawable.simple_bar_background_pregnancy)
                binding.daysCountView.text = days.toString()
                binding.barCaptionView.visibility = View.GONE
                binding.captionView.text = context.getString(R.string.pregnancy)
                binding.captionView.visibility = View.VISIBLE
            }
            SimpleBarType.POST_PARTUM -> {
                binding.barView.background = AppCompatResources.getDrawable(context, R.drawable.simple_bar_background_post_partum)
                binding.daysCountView.text = days.toString()
                binding.barCaptionView.visibility = View.GONE
                binding.iconView.visibility = View.INVISIBLE
                binding.captionView.text = context.getString(R.string.post_partum)
                binding.captionView.visibility = View.VISIBLE
            }
            SimpleBarType.NO_DATA -> {
                binding.barView.background = AppCompatResources.getDrawable(context, R.drawable.simple_bar_background)
                binding.daysCountView.text = days.toString()
                binding.barCaptionView.visibility = View.VISIBLE
                binding.iconView.visibility = View.INVISIBLE
                binding.captionView.visibility = View.GONE
            }
            else -> {}
        }
    }
}
