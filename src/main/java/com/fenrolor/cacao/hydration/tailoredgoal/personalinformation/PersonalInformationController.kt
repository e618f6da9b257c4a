/*
 * Connects the personal-information screen to its repositories and builds its picker dialogs. Each
 * dialog builder takes an Emitter of PersonalInformationCommand. Confirming a dialog pushes a
 * command such as ChangeHeight, ChangeWeight, ChangeDateOfBirth or SaveBreastfeeding. Cancelling
 * an AlertDialog pushes ShowUserConfig, so results reach the reducer as commands rather than
 * return values. saveUserConfig reads the newest UserConfig, writes the height, weight and date of
 * birth from Data onto it, and updates it with PENDING_UPLOAD status. The getters expose the
 * config, today's pregnancy id and the breastfeeding flag as Observables.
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
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.repository.BreastfeedingRepository
import com.fenrolor.cacao.datasync.provider.CacaoContract
import com.fenrolor.cacao.hydration.tailoredgoal.pickers.HeightPickerView
import com.fenrolor.cacao.hydration.tailoredgoal.pickers.WeightPickerView
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.fenrolor.cacao.util.PreferenceUtils

import app.fertility.FertilityManager
import app.pregnancy.Pregnancy2

import java.sql.Date

import org.joda.time.LocalDate

import rx.Emitter
import rx.Observable
import rx.functions.Action1

class PersonalInformationController(private val context: Context) {
    /**
     * The three dependencies are read from CacaoApplication.component once, when the controller is
     * constructed, not on each call.
     */
    private val userConfigRepository: UserConfigRepository = CacaoApplication.component.userConfigRepository()
    private val fertilityService: FertilityManager = CacaoApplication.component.fertilityManager()
    private val breastfeedingRepository: BreastfeedingRepository = CacaoApplication.component.breastfeedingRepository()

    /**
     * Mutates the given UserConfig in place and returns the same instance, so the map chain in
     * saveUserConfig keeps passing one object along. Height is stored in centimetres together with
     * heightMeasure.
     */
    private fun applyHeight(userConfig: UserConfig, heightModel: HeightModel) = userConfig.apply {
        height = heightModel.valueInCm
        heightMeasure = heightModel.heightMeasure
    }

    /**
     * Same pattern as applyHeight: the weight in kilograms plus weightMeasure, on the same
     * instance.
     */
    private fun applyWeight(userConfig: UserConfig, weightModel: WeightModel) = userConfig.apply {
        weight = weightModel.valueInKg
        weightMeasure = weightModel.weightMeasure
    }

    /**
     * toDateTimeAtCurrentTime adds the current time of day in the default zone, so the stored
     * millis are not midnight. A date picked at 14:30 is saved as that date at 14:30.
     */
    private fun applyDateOfBirth(userConfig: UserConfig, dateOfBirth: LocalDate) = userConfig.apply {
        this.dateOfBirth = dateOfBirth.toDateTimeAtCurrentTime().millis.let {
            Date(it)
        }
    }

    /**
     * first() takes one emission of the newest config. data.dateOfBirth must be non-null: the !!
     * inside map would throw, and RxJava routes that error to ErrorLogger rather than to the
     * caller. The subscription is not kept.
     */
    fun saveUserConfig(data: Data) {
        val localUserId = PreferenceUtils.getLong2(context, "key_default_user_id")
        userConfigRepository.get(UserConfigRepository.newest())
                .first()
                .map { applyHeight(it, data.heightModel) }
                .map { applyWeight(it, data.weightModel) }
                .map { applyDateOfBirth(it, data.dateOfBirth!!) }
                .map {
                    // The mutated config is passed through byLocalOrServerId with PENDING_UPLOAD
                    // and the local user id. The Int that update returns goes to
                    // onUserConfigSaved, whose body is empty.
                    userConfigRepository.update(UserConfigRepository.byLocalOrServerId(
                            it,
                            CacaoContract.SyncStatus.PENDING_UPLOAD,
                            localUserId
                    ))
                }
                .subscribe(
                        Action1<Int> { this.onUserConfigSaved(it) },
                        Action1<Throwable> { ErrorLogger.instance.logError(it) }
                )
    }

    /**
     * Returns the repository stream as is, with no first(), so later emissions also arrive.
     */
    fun getUserConfig(): Observable<UserConfig> {
        return userConfigRepository.get(UserConfigRepository.newest())
    }

    fun getCurrentPregnancyId(): Observable<Long?> {
        return fertilityService.observePregnancyOn(LocalDate.now())
                .map { it.currentPregnancyId() }
    }

    fun observeBreastfeeding(): Observable<Boolean> {
        return breastfeedingRepository.getBreastfeeding()
    }

    private fun onUserConfigSaved(integer: Int?) {}

    /**
     * Gives null both for a null receiver and when isPregnantToday is false. Otherwise it gives
     * userState.id.
     */
    private fun Pregnancy2?.currentPregnancyId() =
            if (this != null && isPregnantToday) userState.id else null

    /**
     * The positive button runs the caller's listener. The negative button emits ShowUserConfig,
     * which reduce turns into ShowingData with the data unchanged.
     */
    private fun createDialog(
            view: View,
            listener: DialogInterface.OnClickListener,
            emitter: Emitter<PersonalInformationCommand>
    ) = AlertDialog.Builder(context, R.style.PickerDialogTheme)
            .setView(view)
            .setPositiveButton(
                    R.string.dialog_ok,
                    listener
            )
            .setNegativeButton(
                    R.string.cancel
            ) { _, _ ->
                emitter.onNext(PersonalInformationCommand.ShowUserConfig)
            }
            .create()

    fun createBreastfeedingDialog(
            isBreastfeeding: Boolean,
            emitter: Emitter<PersonalInformationCommand>
    ): AlertDialog {
        val infoDialog = View.inflate(context, R.layout.general_settings_warning_layout_dialog, null)

        infoDialog.findViewById<TextView>(R.id.title)
                .setText(R.string.you_selected_breastfeeding)

        infoDialog.findViewById<TextView>(R.id.body)
                .setText(R.string.you_selected_breastfeeding_info)

        // Because a root is given, View.inflate attaches the checkbox layout and returns the
        // container itself, so the checkbox is found by searching inside that returned view.
        val view = View.inflate(context, R.layout.layout_breatfeeding_checkbox, infoDialog.findViewById<FrameLayout>(R.id.container))
        view.findViewById<AppCompatCheckBox>(R.id.breastfeeding_checkbox)
                .isChecked = isBreastfeeding

        // The checkbox is read when OK is pressed, so the emitted value is the user's final
        // choice, not isBreastfeeding.
        return createDialog(
                infoDialog,
                DialogInterface.OnClickListener { _, _ ->
                    emitter.onNext(PersonalInformationCommand.SaveBreastfeeding(view.findViewById<AppCompatCheckBox>(R.id.breastfeeding_checkbox)
                            .isChecked))
                },
                emitter
        )
    }

    /**
     * Android's picker counts months from 0 and Joda from 1. For March, monthOfYear 3 is passed as
     * 2, and the callback's 2 becomes month 3 again.
     */
    fun createDateOfBirthDialog(
            initDate: LocalDate,
            emitter: Emitter<PersonalInformationCommand>
    ): DatePickerDialog = DatePickerDialog(
            context,
            R.style.PickerDialogTheme,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val localDate = LocalDate(year, monthOfYear + 1, dayOfMonth)
                // Cancelling this dialog emits nothing, unlike the AlertDialogs built by
                // createDialog.
                emitter.onNext(PersonalInformationCommand.ChangeDateOfBirth(localDate))
            },
            initDate.year,
            initDate.monthOfYear - 1,
            initDate.dayOfMonth
    )

    /**
     * The picker is preloaded with the current model, and its model is read back only when OK is
     * pressed.
     */
    fun createHeightDialog(
            heightModel: HeightModel,
            emitter: Emitter<PersonalInformationCommand>
    ): AlertDialog {
        val view = HeightPickerView(context).apply {
            setHeightModel(heightModel)
        }

        return createDialog(
                view,
                DialogInterface.OnClickListener { _, _ ->
                    emitter.onNext(PersonalInformationCommand.ChangeHeight(view.getHeightModel()))
                },
                emitter
        )
    }

    fun createWeightDialog(
            weightModel: WeightModel,
            emitter: Emitter<PersonalInformationCommand>
    ): AlertDialog {
        val view = WeightPickerView(context).apply {
            setWeightModel(weightModel)
        }

        return createDialog(
                view,
                DialogInterface.OnClickListener { _, _ ->
                    emitter.onNext(PersonalInformationCommand.ChangeWeight(view.getWeightModel()))
                },
                emitter
        )
    }

    fun saveBreastfeeding(isBreastfeeding: Boolean) {
        // A null firebaseUserId throws here, on the caller's thread, before the repository is
        // called.
        val firebaseId = CacaoApplication.firebaseUserId!!
        breastfeedingRepository.saveBreastfeeding(isBreastfeeding, firebaseId)
    }
}
