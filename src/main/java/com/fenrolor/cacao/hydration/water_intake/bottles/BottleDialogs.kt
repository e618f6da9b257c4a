/*
 * Builds the dialogs and data calls behind a custom bottle screen. The size dialogs wrap a
 * LitrePicker or OzPicker in an AlertDialog through createDialog. The name dialog wraps an
 * EditText. Each dialog reads its value only when OK is pressed and passes it to the caller's
 * callback; Cancel only dismisses, so the callback does not run. Saving, updating, deleting and
 * looking up bottles go to the BottleRepository taken from the application component. The style
 * list and the preferred unit are returned as Observables.
 */
package com.fenrolor.cacao.hydration.water_intake.bottles

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Bottle
import com.fenrolor.cacao.data.model.BottleIdentity
import com.fenrolor.cacao.data.repository.BottleRepository
import com.fenrolor.cacao.hydration.water_intake.pickers.LitrePicker
import com.fenrolor.cacao.hydration.water_intake.pickers.OzPicker
import rx.Observable

class BottleDialogs(private val context: Context) {


    // Strips the alpha digits from a "#AARRGGBB" color string
    private fun getTrimmedString(resourceId: Int): String {
        // Example: "#80A52A2A" has length 9, and removing indices 1 and 2 gives "#A52A2A". A
        // seven-character "#A52A2A" is returned unchanged.
        val string = context.resources.getString(resourceId)
        return if (string.length > 7) string.removeRange(1, 3) else string
    }

    private val appComponent = CacaoApplication.component
    /**
     * Fetched once when the object is built and reused by every repository call below, while
     * getPreferredUnit asks appComponent again on each call.
     */
    private val bottleRepository: BottleRepository = appComponent.bottleRepository()

    /**
     * The picker is preset to value, but the callback reads litrePicker.litre at click time, so it
     * gets what the user picked. The dialog is returned without being shown.
     */
    fun showLitreDialog(value: Double, setSize: (Double) -> Unit): AlertDialog {
        val litrePicker = LitrePicker(context)
        litrePicker.litre = value

        return createDialog(litrePicker) { _: DialogInterface?, _: Int -> onLitreConfirmed(setSize, litrePicker) }

    }

    fun showNameDialog(defaultValue: String, setName: (String) -> Unit): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_name_dialog, null)
        view.findViewById<EditText>(R.id.edit_text).setText(defaultValue)
        // Puts the cursor after the default text so typing continues it rather than inserting
        // before it.
        view.findViewById<EditText>(R.id.edit_text).setSelection(view.findViewById<EditText>(R.id.edit_text).text.length)

        val dialog = AlertDialog.Builder(context).setView(view)
            .setTitle(R.string.label)
            .setPositiveButton(R.string.ok) { _, _ -> onNameConfirmed(setName, view) }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ -> onCancelClicked(dialogInterface) }.create()
        // Asks for the soft keyboard to open as soon as the dialog appears, so the name can be
        // typed straight away.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    private fun onNameConfirmed(setName: (String) -> Unit, view: View) {
        // The text is read at click time and passed on as typed, so an empty or blank name reaches
        // setName unchanged.
        setName.invoke(view.findViewById<EditText>(R.id.edit_text).text.toString())
    }

    private fun onCancelClicked(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    fun showOzDialog(value: Double, setSize: (Double) -> Unit): AlertDialog {
        val ozPicker = OzPicker(context)
        ozPicker.oz = value
        return createDialog(ozPicker) { _: DialogInterface?, _: Int -> onOzConfirmed(setSize, ozPicker) }
    }

    /**
     * Shared by the litre and oz dialogs and applies the CacaoAlertDialog style, which the name
     * dialog's plain builder does not use.
     */
    private fun createDialog(view: View, onPositiveClick: DialogInterface.OnClickListener): AlertDialog {
        return AlertDialog.Builder(context, R.style.CacaoAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.ok, onPositiveClick)
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dismissDialog(dialogInterface) }
                .create()
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    private fun onOzConfirmed(setSize: (Double) -> Unit, ozPicker: OzPicker) {
        setSize.invoke(ozPicker.oz)
    }

    /**
     * Removes the bottle straight away and asks for no confirmation.
     */
    fun deleteBottle(key: String) {
        bottleRepository.removeBottle(key)
    }

    private fun onLitreConfirmed(setSize: (Double) -> Unit, litrePicker: LitrePicker) {
        setSize.invoke(litrePicker.litre)
    }

    /**
     * Emits whatever the repository's observable emits for this key.
     */
    fun observeBottle(key: String): Observable<BottleIdentity> = bottleRepository.getBottle(key)

    /**
     * Returns seven entries in a fixed order. The black entry alone has a null color, and the
     * others carry a trimmed "#RRGGBB" string.
     */
    fun loadBottleStyles(): Observable<List<CustomBottleView.BottleColor>> {
        return Observable.just(
                listOf(
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_black, R.drawable.background_custom_bottle_circle_stripes, null),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_brown, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.brown)),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_red, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.red)),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_orange, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.orange)),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_green, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.green)),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_purple, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.purple)),
                        CustomBottleView.BottleColor(R.drawable.background_custom_bottle_drawn_blue, R.drawable.background_custom_bottle_circle_stripes, getTrimmedString(R.color.blue))
                )
        )
    }

    fun getPreferredUnit(): Observable<String> {
        return appComponent.userInfoRepository().volumeUnitName
    }

    /**
     * Builds a Bottle from name, size, unit and color in that order and inserts it as a new entry.
     */
    fun saveBottle(data: CustomBottleView.Data) {
        bottleRepository.insertBottle(Bottle(data.name, data.size, data.unit, data.color))
    }

    /**
     * Uses the same field mapping as saveBottle but passes key so the existing bottle is updated.
     */
    fun updateBottle(key: String, data: CustomBottleView.Data) {
        bottleRepository.updateBottle(key, Bottle(data.name, data.size, data.unit, data.color))
    }

}
