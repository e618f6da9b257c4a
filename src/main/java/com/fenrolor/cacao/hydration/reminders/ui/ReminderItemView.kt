/*
 * One list row for a stored reminder. It fills the title, the interval label and the repeat days,
 * which are decoded from storage and formatted for display. It then wires two callbacks: toggling
 * the switch reports the ref id and the new state, and tapping the container hands back the whole
 * reminder.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import app.reminders.ReminderMapper
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReminderIdentity
import extensions.inflate

class ReminderItemView(
  context: Context,
  reminder: ReminderIdentity,
  setActive: (String, Boolean) -> Unit,
  viewReminder: (ReminderIdentity) -> Unit
) : FrameLayout(context) {
  private val formatter = ReminderMapper(context)

  init {
    inflate(R.layout.item_reminder, this)

    findViewById<TextView>(R.id.title).text = reminder.value?.name
    findViewById<TextView>(R.id.interval).text =
      ReminderView.getIntervalLabels()[reminder.value?.interval]
    // `reminder.value!!` throws if the reminder has no value, and after it `value` is treated as
    // non-null below.
    findViewById<TextView>(R.id.repeat).text = formatter.format(
      formatter.decode(reminder.value!!.repeat))

    // The checked state is set before the listener is attached, so filling the row never calls
    // `setActive`.
    findViewById<Switch>(R.id.active).isChecked = reminder.value.active
    findViewById<Switch>(R.id.active)
      .setOnCheckedChangeListener { buttonView, isChecked ->
        setActive(reminder.ref.id(), isChecked)
      }
    findViewById<LinearLayout>(R.id.container).setOnClickListener {
      viewReminder(reminder)
    }
  }


}
