/*
 * A titled `NumberPicker` whose wheel positions follow the iteration order of `input`, with the
 * map's values shown as labels. The `value` property translates between positions and keys. For
 * example, with input {15:"15 min", 30:"30 min"}, position 1 reads as 30, and setting 15 selects
 * position 0.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import com.fenrolor.cacao.R

class ValuePicker @JvmOverloads constructor(
  context: Context,
  title: Int = R.string.title_amount,
  val input: Map<Int, String>,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  // The picker works on positions; the value is the key of the input map at that position.
  var value: Int
    get() = input.keys.toTypedArray()[findViewById<NumberPicker>(R.id.picker).value]
    set(value) {
      // A key that is not in `input` makes `indexOf` return -1.
      findViewById<NumberPicker>(R.id.picker).value =
        input.keys.toTypedArray().indexOf(value)
    }

  init {
    View.inflate(context, R.layout.view_value_picker, this)
    findViewById<TextView>(R.id.dialog_title).setText(title)
    findViewById<NumberPicker>(R.id.picker).apply {
      displayedValues = input.values.toTypedArray()
      minValue = 0
      // `input` must be non-empty, since an empty map gives a `maxValue` of -1.
      maxValue = input.size - 1
      // The wheel stops at the first and last entries instead of wrapping around.
      wrapSelectorWheel = false
    }
  }
}
