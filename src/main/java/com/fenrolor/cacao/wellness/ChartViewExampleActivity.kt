/*
 * Fills three VerticalChartView widgets with sample data to show what the widget can draw: value
 * ranges, text sizes and paddings, highlight areas, bottom labels, left axis labels, bars,
 * vertical lines and gradient backgrounds. onCreate finds the three views and onResume fills them,
 * so all three charts are rebuilt on every resume, and the third chart gets new random bars each
 * time. The second chart starts from the first chart's bar list, so populateFirstChart must run
 * before populateSecondChart.
 */
package com.fenrolor.cacao.wellness

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.BottomTextSample
import com.fenrolor.cacao.ui.widget.HighlightAreaSample
import com.fenrolor.cacao.ui.widget.LeftTextSample
import com.fenrolor.cacao.ui.widget.RectangleGradientBackgroundSample
import com.fenrolor.cacao.ui.widget.RectangleSample
import com.fenrolor.cacao.ui.widget.VerticalChartView
import com.fenrolor.cacao.ui.widget.VerticalLineSample

import kotlin.random.Random

class ChartViewExampleActivity : AppCompatActivity() {

    companion object

    /**
     * Each chart field is assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var verticalChartViewFirst: VerticalChartView
    private lateinit var verticalChartViewSecond: VerticalChartView
    private lateinit var verticalChartViewThird: VerticalChartView

    /**
     * Sets up a weekly chart on a 0 to 5000 scale, with seven columns that match the seven bottom
     * labels, and is the only chart here that gets enableTouch.
     */
    private fun populateFirstChart() {
        verticalChartViewFirst.setValueRange(0f, 5000f)
        verticalChartViewFirst.textSize =
            resources.getDimensionPixelSize(R.dimen.chart_view_text_size).toFloat()
        verticalChartViewFirst.rectanglePadding =
            resources.getDimensionPixelSize(R.dimen.chart_view_rectangle_padding)
        verticalChartViewFirst.innerTextPaddingTop =
            resources.getDimension(R.dimen.chart_view_inner_text_vertical_padding)
        verticalChartViewFirst.addHighlightArea(HighlightAreaSample(1, 2, Color.GREEN))

        // The seven entries set the column count: a bar whose first argument is 0 sits under "S"
        // at position 0, and one whose first argument is 6 sits under the last "S".
        val bottomTextList = mutableListOf<BottomTextSample>()
        bottomTextList.add(BottomTextSample("S"))
        bottomTextList.add(BottomTextSample("M", true))
        bottomTextList.add(BottomTextSample("T"))
        bottomTextList.add(BottomTextSample("W", false, true))
        bottomTextList.add(BottomTextSample("T"))
        bottomTextList.add(BottomTextSample("F"))
        bottomTextList.add(BottomTextSample("S", true, true))
        verticalChartViewFirst.bottomTextSampleList = bottomTextList

        // Each left label's value places it on the 0 to 5000 scale; the list is not in value order
        // (2500, 3000, 5000, 4500, 4000, 1000).
        val leftTextList = mutableListOf<LeftTextSample>()
        leftTextList.add(LeftTextSample("2.5K", 2500f, true, borderColor = Color.BLUE, textColor = Color.BLUE))
        leftTextList.add(
            LeftTextSample(
                "3K",
                3000f,
                true,
                true,
                innerTextPaddingStart = resources.getDimension(R.dimen.chart_view_inner_text_start_padding),
                innerTextPaddingTop = resources.getDimension(R.dimen.chart_view_inner_text_vertical_padding),
                borderColor = Color.BLUE,
                textColor = Color.BLUE
            )
        )
        leftTextList.add(LeftTextSample("5K", 5000f, true, true, borderColor = Color.YELLOW, textColor = Color.BLUE))
        // The empty text still supplies a 4500 value with its own border and text colors.
        leftTextList.add(LeftTextSample("", 4500f, true, borderColor = Color.YELLOW, textColor = Color.BLUE))
        leftTextList.add(LeftTextSample("4K", 4000f))
        leftTextList.add(LeftTextSample("1K", 1000f))
        verticalChartViewFirst.leftTextSampleList = leftTextList

        // The first argument picks the column and the next two give the value range. Column 0 gets
        // 0 to 2400. Column 1 gets three ranges that all end at 4000 and start at 0, 1000 and
        // 2000. Column 2 gets three separate ranges with gaps at 1000 to 1050 and 1500 to 1550.
        // Column 6 gets 0 to 1800. Columns 3 to 5 get no bars.
        val rectangleList = mutableListOf<RectangleSample>()
        rectangleList.add(RectangleSample(0, 0f, 2400f, ContextCompat.getColor(this, R.color.chart_view_dark_background), ContextCompat.getColor(this, R.color.chart_view_background)))
        rectangleList.add(RectangleSample(1, 0f, 4000f, ContextCompat.getColor(this, R.color.chart_view_second_color), ContextCompat.getColor(this, R.color.chart_view_second_color)))
        rectangleList.add(RectangleSample(1, 1000f, 4000f, ContextCompat.getColor(this, R.color.chart_view_fifth_color), ContextCompat.getColor(this, R.color.chart_view_fifth_color)))
        rectangleList.add(RectangleSample(1, 2000f, 4000f, ContextCompat.getColor(this, R.color.chart_view_fourth_color), ContextCompat.getColor(this, R.color.chart_view_fourth_color)))
        rectangleList.add(RectangleSample(2, 0f, 1000f, Color.RED, Color.RED))
        rectangleList.add(RectangleSample(2, 1050f, 1500f, Color.GREEN, Color.GREEN))
        rectangleList.add(RectangleSample(2, 1550f, 1800f, Color.BLUE, Color.BLUE))
        rectangleList.add(RectangleSample(6, 0f, 1800f, Color.BLUE, Color.BLUE))
        verticalChartViewFirst.rectangleSampleList = rectangleList

        verticalChartViewFirst.enableTouch()
    }

    /**
     * Builds the second chart on the same 0 to 5000 scale with larger text, reusing the first
     * chart's bars and adding lines and colored bands.
     */
    private fun populateSecondChart() {
        verticalChartViewSecond.setValueRange(0f, 5000f)
        verticalChartViewSecond.textSize =
            resources.getDimensionPixelSize(R.dimen.chart_view_text_size_big).toFloat()
        // The padding for the rectangles is read from the inner text vertical padding dimension,
        // and the top text padding from its small variant.
        verticalChartViewSecond.rectanglePadding =
            resources.getDimensionPixelSize(R.dimen.chart_view_inner_text_vertical_padding)
        verticalChartViewSecond.innerTextPaddingTop =
            resources.getDimension(R.dimen.chart_view_inner_text_vertical_padding_small)
        verticalChartViewSecond.addHighlightArea(HighlightAreaSample(0, 2, Color.RED))

        val bottomTextList = mutableListOf<BottomTextSample>()
        bottomTextList.add(BottomTextSample("M", true, true))
        bottomTextList.add(BottomTextSample("T"))
        bottomTextList.add(BottomTextSample("W"))
        bottomTextList.add(BottomTextSample("T", heighlight = true, bubbleTextVisualisation = true))
        bottomTextList.add(
            BottomTextSample(
                "F",
                heighlight = true,
                bubbleColor = Color.RED,
                bubbleTextColor = Color.BLUE
            )
        )
        bottomTextList.add(BottomTextSample("S"))
        bottomTextList.add(BottomTextSample("S", false, true))
        verticalChartViewSecond.bottomTextSampleList = bottomTextList

        // toMutableList makes a new list, so adding the column 3 bar (0 to 3000, default colors)
        // leaves the first chart's list as it was. If populateFirstChart has not run yet, the
        // first chart's bars are missing here.
        val rectangleList = verticalChartViewFirst.rectangleSampleList.toMutableList()
        rectangleList.add(RectangleSample(3, 0f, 3000f))
        verticalChartViewSecond.rectangleSampleList = rectangleList

        // The labels at 2000, 3500 and 5000 take the second, fourth and fifth text colors, which
        // match the bands at 204. Two entries share 5000: an empty colored one and the plain "5K".
        val leftTextList = mutableListOf<LeftTextSample>()
        leftTextList.add(
            LeftTextSample(
                "2K",
                2000f,
                true,
                borderColor = ContextCompat.getColor(this, R.color.chart_view_second_color_text),
                textColor = ContextCompat.getColor(this, R.color.chart_view_second_color_text)
            )
        )
        leftTextList.add(
            LeftTextSample(
                "",
                3500f,
                true,
                borderColor = ContextCompat.getColor(this, R.color.chart_view_fourth_color_text),
                textColor = ContextCompat.getColor(this, R.color.chart_view_fourth_color_text)
            )
        )
        leftTextList.add(
            LeftTextSample(
                "",
                5000f,
                true,
                borderColor = ContextCompat.getColor(this, R.color.chart_view_fifth_color_text),
                textColor = ContextCompat.getColor(this, R.color.chart_view_fifth_color_text)
            )
        )
        leftTextList.add(LeftTextSample("5K", 5000f))
        verticalChartViewSecond.leftTextSampleList = leftTextList

        // Three lines on columns 0, 1 and 2 show the dashed, plain and filled styles.
        val verticalLineList = mutableListOf<VerticalLineSample>()
        verticalLineList.add(
            VerticalLineSample(
                index = 0,
                dashed = true,
                borderColor = Color.BLUE,
                textColor = Color.BLUE
            )
        )
        verticalLineList.add(
            VerticalLineSample(
                index = 1,
                borderColor = Color.GREEN,
                textColor = Color.GREEN
            )
        )
        verticalLineList.add(
            VerticalLineSample(
                index = 2,
                filled = true,
                borderColor = Color.GREEN,
                textColor = Color.BLUE
            )
        )
        verticalChartViewSecond.verticalLineSampleList = verticalLineList

        // The three bands run from 0 to 2000, 2000 to 3500 and 3500 to 5000, so together they
        // cover the whole range set at 117 with no gaps. Each band goes from the same third color
        // to a color of its own.
        val gradientBackgroundList = mutableListOf<RectangleGradientBackgroundSample>()
        gradientBackgroundList.add(
            RectangleGradientBackgroundSample(
                0f,
                2000f,
                ContextCompat.getColor(this, R.color.chart_view_third_color),
                ContextCompat.getColor(this, R.color.chart_view_second_color_gradient)
            )
        )
        gradientBackgroundList.add(
            RectangleGradientBackgroundSample(
                2000f,
                3500f,
                ContextCompat.getColor(this, R.color.chart_view_third_color),
                ContextCompat.getColor(this, R.color.chart_view_fourth_color_low)
            )
        )
        gradientBackgroundList.add(
            RectangleGradientBackgroundSample(
                3500f,
                5000f,
                ContextCompat.getColor(this, R.color.chart_view_third_color),
                ContextCompat.getColor(this, R.color.chart_view_fifth_color_gradient)
            )
        )
        verticalChartViewSecond.rectangleGradientBackgroundSampleList = gradientBackgroundList
    }

    /**
     * Builds a month chart on a 0 to 100 scale, with four axis labels at each quarter and one
     * column per day, 31 in all.
     */
    private fun populateThirdChart() {
        verticalChartViewThird.setValueRange(0f, 100f)
        verticalChartViewThird.textSize =
            resources.getDimensionPixelSize(R.dimen.chart_view_text_size_small).toFloat()
        verticalChartViewThird.rectanglePadding =
            resources.getDimensionPixelSize(R.dimen.chart_view_rectangle_padding_small)

        val leftTextList = mutableListOf<LeftTextSample>()
        leftTextList.add(LeftTextSample("25", 25f))
        leftTextList.add(LeftTextSample("50", 50f))
        leftTextList.add(LeftTextSample("75", 75f))
        leftTextList.add(LeftTextSample("100", 100f))
        verticalChartViewThird.leftTextSampleList = leftTextList

        val bottomTextList = mutableListOf<BottomTextSample>()
        val rectangleList = mutableListOf<RectangleSample>()
        // Label every seventh day; every fifth day is left without bars
        for (i in 1..31) {
            // i % 7 == 1 puts labels on days 1, 8, 15, 22 and 29; every other day gets an empty
            // label, so the list keeps 31 entries that line up with the columns.
            if (i % 7 == 1) {
                bottomTextList.add(BottomTextSample(i.toString(), heighlight = true))
            } else {
                bottomTextList.add(BottomTextSample(""))
            }
            // i % 5 == 1 skips days 1, 6, 11, 16, 21, 26 and 31. The label has already been added,
            // so the column is still there, just without bars.
            if (i % 5 == 1) {
                continue
            }
            // nextInt excludes its upper bound, so firstValue is 75 to 99, secondValue 25 to 49
            // and thirdValue 50 to 74. The two start values always stay below firstValue, and
            // thirdValue is always above secondValue.
            val firstValue = Random.nextInt(75, 100)
            val secondValue = Random.nextInt(25, 50)
            val thirdValue = Random.nextInt(50, 75)
            // i - 1 turns the day number into a zero-based column. Each day stacks three bars that
            // end at the same top: for first 90, second 30 and third 60, the bars span 0 to 90, 30
            // to 90 and 60 to 90.
            rectangleList.add(
                RectangleSample(
                    i - 1,
                    0F,
                    firstValue.toFloat(),
                    ContextCompat.getColor(this, R.color.chart_view_second_color),
                    ContextCompat.getColor(this, R.color.chart_view_second_color)
                )
            )
            rectangleList.add(
                RectangleSample(
                    i - 1,
                    secondValue.toFloat(),
                    firstValue.toFloat(),
                    ContextCompat.getColor(this, R.color.chart_view_fifth_color),
                    ContextCompat.getColor(this, R.color.chart_view_fifth_color)
                )
            )
            rectangleList.add(
                RectangleSample(
                    i - 1,
                    thirdValue.toFloat(),
                    firstValue.toFloat(),
                    ContextCompat.getColor(this, R.color.chart_view_fourth_color),
                    ContextCompat.getColor(this, R.color.chart_view_fourth_color)
                )
            )
        }
        verticalChartViewThird.bottomTextSampleList = bottomTextList
        verticalChartViewThird.rectangleSampleList = rectangleList

        val verticalLineList = mutableListOf<VerticalLineSample>()
        // Index 25 is day 26, one of the days left without bars.
        verticalLineList.add(
            VerticalLineSample(
                index = 25,
                dashed = true,
                borderColor = Color.GRAY,
                textColor = Color.GRAY
            )
        )
        verticalChartViewThird.verticalLineSampleList = verticalLineList
    }

    /**
     * The views are found here, before any populate call reads them in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charview_example)
        verticalChartViewFirst = findViewById(R.id.verticalChartViewFirst)
        verticalChartViewSecond =  findViewById(R.id.verticalChartViewSecond)
        verticalChartViewThird =  findViewById(R.id.verticalChartViewThird)
    }

    /**
     * This runs on every resume, which rebuilds all three charts and draws new random values for
     * the third one. The first chart is filled first because the second chart copies its bars.
     */
    override fun onResume() {
        super.onResume()
        populateFirstChart()
        populateSecondChart()
        populateThirdChart()
    }
}
