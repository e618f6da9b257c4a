/*
 * Builds confirm/cancel dialogs for editing a reminder's interval and name, and forwards reminder
 * changes to the repository taken from the application component. The dialog handlers only pass
 * the chosen value back through a caller-supplied callback and write nothing themselves. Each
 * dialog is created but not shown, so the caller must call `show()`. The data methods are thin
 * pass-throughs to `RemindersRepository`, and `addReminder` and `updateReminder` first encode the
 * repeat days through `ReminderMapper`.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import app.reminders.ReminderMapper
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Reminder
import com.fenrolor.cacao.data.model.ReminderIdentity
import com.fenrolor.cacao.data.repository.RemindersRepository
import rx.Observable

class ReminderDialogs(private val context: Context) {
  companion object

  private val mapper = ReminderMapper(context)
  /**
   * The component is read once at construction, so each instance keeps the repository it got then.
   */
  private val component = CacaoApplication.component
  private val repository: RemindersRepository = component.remindersRepository()

  /**
   * The negative button dismisses the dialog without calling back, and only the positive button
   * reaches the caller's handler.
   */
  private fun createDialog(
    view: View,
    positiveClickListener: DialogInterface.OnClickListener
  ): AlertDialog =
    AlertDialog.Builder(context, R.style.AlertDialogTheme)
      .setView(view)
      .setPositiveButton(R.string.button_confirm, positiveClickListener)
      .setNegativeButton(R.string.button_cancel, ::dismissDialog)
      .create()

  private fun dismissDialog(di: DialogInterface, i: Int) {
    di.dismiss()
  }

  private fun onPickerConfirmed(
    setValue: (Int) -> Unit,
    picker: ValuePicker,
    di: DialogInterface,
    i: Int
  ) {
    // Hands back the picker's mapped key rather than its wheel position.
    setValue(picker.value)
  }

  private fun onNameConfirmed(
    setName: (String) -> Unit,
    view: View,
    di: DialogInterface,
    i: Int
  ) {
    // Reads the text at confirm time, so an empty field is passed on as an empty string.
    setName(view.findViewById<EditText>(R.id.edit_text).text.toString())
  }

  private fun onCancelClicked(di: DialogInterface, i: Int) {
    di.dismiss()
  }

  /**
   * Changes only the "active" field of the entry stored under `key`, leaving its other values as
   * they are.
   */
  fun setActive(key: String, active: Boolean): Unit {
    repository.updateSingleValue(key, "active", active)
  }

  fun showValuePicker(value: Int, setValue: (Int) -> Unit): AlertDialog {
    // The interval labels are keyed by value, and `value` should be one of those keys so the
    // picker can find its position.
    val picker = ValuePicker(
      context,
      R.string.title_interval,
      ReminderView.getIntervalLabels()
    )
    picker.value = value
    return createDialog(picker) { di, i ->
      onPickerConfirmed(setValue, picker, di, i)
    }
  }

  fun showNameEditor(defaultValue: String, setName: (String) -> Unit): AlertDialog {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_name_editor, null)

    view.findViewById<EditText>(R.id.edit_text).apply {
      setText(defaultValue)
      // Puts the cursor after the prefilled text so typing appends to it.
      setSelection(text.length)
    }

    // Uses the default dialog theme, unlike `createDialog`.
    return AlertDialog.Builder(context)
      .setView(view)
      .setTitle(R.string.title_edit_name)
      .setPositiveButton(R.string.button_confirm) { di: DialogInterface, i: Int ->
        onNameConfirmed(setName, view, di, i)
      }
      .setNegativeButton(R.string.button_cancel) { di: DialogInterface, i: Int ->
        onCancelClicked(di, i)
      }
      .create().apply {
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        window?.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
      }
  }

  fun deleteReminder(key: String): Unit {
    repository.remove(key)
  }

  fun observeReminders(): Observable<List<ReminderIdentity>> {
    return repository.getReminders()
  }

  fun addReminder(data: ReminderView.Data): Unit {
    // New reminders are always stored with `active` set to true.
    var reminder =
      Reminder(data.name, data.interval,
        mapper.encode(data.repeat), data.awake_from,
        data.awake_to, data.continue_after_goal_reached, true)
    repository.insert(reminder)
  }

  fun updateReminder(data: ReminderView.Data): Unit {
    // Like `addReminder`, this builds the reminder with `active` set to true.
    var reminder =
      Reminder(data.name, data.interval,
        mapper.encode(data.repeat), data.awake_from,
        data.awake_to, data.continue_after_goal_reached, true)
    // `data.key` must be set, because `!!` throws when the data has no key.
    repository.update(data.key!!, reminder)
  }

}
