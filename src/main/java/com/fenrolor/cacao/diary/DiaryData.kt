/*
 * Converts fertility-store periods and pregnancies into core-model lists, treating a null store as
 * empty. It also adds an activity helper that shows a non-cancelable progress dialog while a
 * MigrationState LiveData reports migration work, then stops observing and runs a callback.
 */
package com.fenrolor.cacao.diary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import com.fenrolor.cacao.R
import com.fenrolor.cacao.fertility.FertilityStore
import com.fenrolor.pdcore.repository.model.ConceptionTypeDeprecated
import com.fenrolor.pdcore.repository.model.MigrationState
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.PregnancyDeprecated
import org.joda.time.LocalDate

// Complete periods that have not been synced to the server yet.
fun localPeriods(fertilityHelper: FertilityStore?): List<Period> {
    // A period is kept only if both real dates are set and it has no server id; a null store or
    // null periods list yields an empty list.
    return fertilityHelper?.periods
        ?.filter { it.realStartDate != null && it.realEndDate != null && it.serverId == null }
        ?.map { Period(LocalDate(it.realStartDate), LocalDate(it.realEndDate)) }
        ?: listOf()
}

// Periods that started after the first period without an end date.
fun periodsAfterOngoing(fertilityHelper: FertilityStore?): List<Period> {
    // Periods without a start date are dropped before sorting, so the earliest open-ended period
    // is the one picked. Example: starts in Jan, Mar (no end) and May give Mar as ongoing and
    // return only May; with no open-ended period the result is empty.
    val allPeriods = (fertilityHelper?.periods?.toList() ?: emptyList()).filter { it.realStartDate != null }
        .sortedBy { it.realStartDate }
    val ongoingPeriod = allPeriods.firstOrNull { it.realEndDate == null }
    return ongoingPeriod?.let { op ->
        allPeriods.filter { it.realStartDate > op.realStartDate }
            .map { Period(LocalDate(it.realStartDate), LocalDate(it.realEndDate)) }
    } ?: emptyList()
}

fun pregnancies(fertilityHelper: FertilityStore?): List<PregnancyDeprecated> {
    // Each pregnancy's active flag is computed against today's date, and its conception type is
    // looked up by the enum name of its user state type, so both enums must share names or valueOf
    // throws.
    return (fertilityHelper?.pregnancies?.toList() ?: emptyList()).map {
        PregnancyDeprecated(
            it.start,
            it.endDate,
            it.isWithinPregnancy(LocalDate.now()),
            ConceptionTypeDeprecated.valueOf(it.userState.userStateType.name)
        )
    }
}

fun AppCompatActivity.observeMigration(
    migrationState: LiveData<MigrationState>,
    dialogTarget: ViewGroup,
    onMigrated: (() -> Unit)?
) {
    val dialogView = LayoutInflater.from(this).inflate(R.layout.migration_progress_dialog, dialogTarget, false)
    val dialog = AlertDialog.Builder(this)
        .setView(dialogView)
        .setCancelable(false)
        .create()
    val progressMessage = dialogView.findViewById<TextView>(R.id.progressMessage)
    // Dismissing on destroy keeps the dialog from outliving the activity's window.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing) {
            dialog.dismiss()
        }
    })
    migrationState.observe(this) { state ->
        when (state) {
            // Retrying and Migrating both keep the dialog up; only Retrying shows the progress
            // message.
            MigrationState.Retrying -> {
                if (!dialog.isShowing) {
                    dialog.show()
                }
                progressMessage.visibility = View.VISIBLE
            }
            MigrationState.Migrating -> {
                if (!dialog.isShowing) {
                    dialog.show()
                }
                progressMessage.visibility = View.GONE
            }
            // Supported and EncryptionSetupRequired are both terminal: the dialog closes, this
            // owner's observers are removed so later states no longer reach this block, and
            // onMigrated runs; any other state is ignored.
            MigrationState.Supported -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                migrationState.removeObservers(this)
                onMigrated?.invoke()
            }
            MigrationState.EncryptionSetupRequired -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                migrationState.removeObservers(this)
                onMigrated?.invoke()
            }
            else -> {
            }
        }
    }
}
