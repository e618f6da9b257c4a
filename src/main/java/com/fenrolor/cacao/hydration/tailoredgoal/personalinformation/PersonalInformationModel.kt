/*
 * Backs a personal-information screen: it reads the newest user config, the breastfeeding state
 * and the current fertility state id from app-wide services, and writes edits back. Each
 * create*Dialog method builds a dialog seeded with the current value and reports the user's choice
 * to the given emitter as a PersonalInformationAction. Saved edits arrive as a Data object in
 * updateUserConfig, where the private copy helpers write them into the newest config.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.fenrolor.cacao.R
import com.fenrolor.cacao.datasync.provider.CacaoContract
import com.fenrolor.cacao.hydration.tailoredgoal.pickers.HeightPickerView
import com.fenrolor.cacao.hydration.tailoredgoal.pickers.WeightPickerView
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.fenrolor.cacao.util.PreferenceUtils

import java.sql.Date

import org.joda.time.LocalDate

import rx.Emitter
import rx.e_2

internal class PersonalInformationModel(private val context: Context) {
    private val userConfigRepository = CacaoApplication.component.userConfigRepository()
    private val fertilityService = CacaoApplication.component.fertilityService()
    private val breastfeedingRepository = CacaoApplication.component.breastfeedingRepository()

    /**
     * A getter, so each read calls observeBreastfeeding again instead of reusing one stream.
     */
    val breastfeedingState: e_2<Boolean>
        get() = breastfeedingRepository.observeBreastfeeding()

    fun loadNewestUserConfig(): e_2<UserConfig> {
        return userConfigRepository.get(UserConfigRepository.newest())
    }

    /**
     * data.dateOfBirth must be non-null because it is forced with !!. Height is stored in
     * centimetres and weight in kilograms, each with its measure, so the user's chosen unit is
     * kept beside the normalised value.
     */
    fun updateUserConfig(data: Data) {
        val userId = PreferenceUtils.getLong(context, "key_default_user_id")

        // The lambdas apply copyHeight, copyWeight and copyDateOfBirth in that order, then pass
        // the config to update with PENDING_UPLOAD and the user id read from preferences; errors
        // go to ErrorHandler.unhandledException.
        userConfigRepository.get(UserConfigRepository.newest()).g()
                .g({ copyHeight(it, data.heightModel) })
                .g({ copyWeight(it, data.weightModel) })
                .g({ copyDateOfBirth(it, data.dateOfBirth!!) }).g({ userConfig -> userConfigRepository.update(UserConfigRepository.byLocalOrServerId(userConfig, CacaoContract.SyncStatus.PENDING_UPLOAD, userId)) })
                .a({}, ErrorHandler::unhandledException)
    }

    // Emits the id of the current user state, or null when there is none.
    fun getFertilityStateId(): e_2<Long?> {
        return fertilityService.getCurrentState(LocalDate.now()).g { if (it != null && it.hasUserState()) it.userState().id else null }
    }


    /**
     * A current user id must exist, since currentUserId() is forced with !!.
     */
    fun setBreastfeeding(checked: Boolean) {
        breastfeedingRepository.setBreastfeeding(checked, CacaoApplication.Companion.currentUserId()!!)
    }

    fun createBreastfeedingDialog(checked: Boolean, emitter: Emitter<PersonalInformationAction>): AlertDialog {
        val view = View.inflate(context, 2131558632, null)

        view.findViewById<TextView>(R.id.title).setText(2131887034)
        view.findViewById<TextView>(R.id.body).setText(2131887022)

        // Because the container is passed as root, View.inflate attaches the layout to it and
        // returns the container, so the checkbox is found by searching inside it.
        val checkboxView = View.inflate(context, 2131558465, view.findViewById(R.id.container) as FrameLayout)
        checkboxView.findViewById<AppCompatCheckBox>(R.id.breastfeeding_checkbox).isChecked = checked

        return createDialog(view, DialogInterface.OnClickListener { _, _ ->
            val newState = checkboxView.findViewById<AppCompatCheckBox>(R.id.breastfeeding_checkbox).isChecked
            emitter.onNext(PersonalInformationAction.Breastfeeding(newState))
        }, emitter)
    }

    fun createHeightDialog(heightModel: HeightModel, emitter: Emitter<PersonalInformationAction>): AlertDialog {
        val heightPickerView = HeightPickerView(context)
        heightPickerView.setHeightModel(heightModel)
        return createDialog(heightPickerView, DialogInterface.OnClickListener { _, _ -> emitter.onNext(PersonalInformationAction.Height(heightPickerView.heightModel)) }, emitter)
    }

    fun createWeightDialog(weightModel: WeightModel, emitter: Emitter<PersonalInformationAction>): AlertDialog {
        val weightPickerView = WeightPickerView(context)
        weightPickerView.setWeightModel(weightModel)
        return createDialog(weightPickerView, DialogInterface.OnClickListener { _, _ -> emitter.onNext(PersonalInformationAction.Weight(weightPickerView.weightModel)) }, emitter)
    }

    fun createDateOfBirthDialog(initDate: LocalDate, emitter: Emitter<PersonalInformationAction>): DatePickerDialog {
        // DatePickerDialog counts months from zero and LocalDate from one: 15 March 1990 is passed
        // as month 2, and a picked month 2 becomes LocalDate(1990, 3, 15).
        return DatePickerDialog(context, 2131952123,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth -> emitter.onNext(PersonalInformationAction.DateOfBirth(LocalDate(year, monthOfYear + 1, dayOfMonth))) },
                initDate.year, initDate.monthOfYear - 1, initDate.dayOfMonth)
    }

    /**
     * Only the positive button runs the caller's listener; the negative button emits Cancel.
     */
    private fun createDialog(view: View, listener: DialogInterface.OnClickListener, emitter: Emitter<PersonalInformationAction>): AlertDialog {
        return AlertDialog.Builder(context, 2131952123).setView(view)
                .setPositiveButton(2131886086, listener)
                .setNegativeButton(2131886793, DialogInterface.OnClickListener { _, _ -> emitter.onNext(PersonalInformationAction.Cancel) })
                .create()
    }

    /**
     * Mutates the given config in place and returns the same instance so the steps can be chained.
     */
    private fun copyHeight(userConfig: UserConfig, heightModel: HeightModel): UserConfig {
        userConfig.height = heightModel.valueInCm
        userConfig.heightMeasure = heightModel.heightMeasure
        return userConfig
    }

    private fun copyWeight(userConfig: UserConfig, weightModel: WeightModel): UserConfig {
        userConfig.weight = weightModel.valueInKg
        userConfig.weightMeasure = weightModel.weightMeasure
        return userConfig
    }

    private fun copyDateOfBirth(userConfig: UserConfig, dateOfBirth: LocalDate): UserConfig {
        // toDateTimeAtCurrentTime uses the default time zone and the current time of day, so the
        // stored millis are not midnight of the birth date.
        userConfig.dateOfBirth = Date(dateOfBirth.toDateTimeAtCurrentTime().millis)
        return userConfig
    }
}
