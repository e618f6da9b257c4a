/*
 * Hosts a multi-step pregnancy flow whose start screen, toolbar title and navigation arguments are
 * all chosen from a Mode passed in the launching intent. onCreate reads that mode, inflates the
 * navigation graph, adds the optional startDate and editPregnancy defaults, and sets the start
 * destination before attaching the graph. Hosted fragments drive the toolbar progress bar through
 * updateProgress. They end the flow through the internal finish methods, each of which sets
 * RESULT_CODE_OK with a payload under RESULT_DATA and a ResultType under RESULT_TYPE, then closes
 * the activity.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.PregnancyActivityBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.features.pregnancy.model.DeliveryTypeResult
import com.fenrolor.pdcore.features.pregnancy.model.PregnancyDeletedResult
import com.fenrolor.pdcore.features.pregnancy.model.PregnancyResult
import com.fenrolor.pdcore.features.pregnancy.model.ResultType
import com.fenrolor.pdcore.features.pregnancy.model.SetupPregnancyResult
import com.fenrolor.pdcore.features.pregnancy.model.SymptomDeliveryTypeResult
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import org.joda.time.LocalDate

class PregnancyActivity : AppCompatActivity() {

    internal enum class Mode {
        SETUP, END, PAST, STOP, EDIT
    }

    /**
     * Set only in onCreate; finishWithResult reads it, so the lateinit must be initialised before
     * any fragment finishes the flow.
     */
    internal lateinit var mode: Mode
    private lateinit var navController: NavController
    private lateinit var binding: PregnancyActivityBinding

    private fun finishWithResult(result: PregnancyResult) {
        // Tags the PregnancyResult with the flow that launched the activity, one ResultType per
        // Mode, so a birth recorded in END mode comes back as ResultType.END.
        val resultType = when (mode) {
            Mode.SETUP -> ResultType.SETUP
            Mode.PAST -> ResultType.PAST
            Mode.EDIT -> ResultType.EDIT
            Mode.END -> ResultType.END
            Mode.STOP -> ResultType.STOP
        }
        setResult(
            RESULT_CODE_OK,
            Intent()
                .putExtra(RESULT_DATA, result)
                .putExtra(RESULT_TYPE, resultType)
        )
        finish()
    }

    /**
     * Routes through the back dispatcher so registered back callbacks and the default back
     * behaviour apply, instead of finishing directly.
     */
    private fun handleBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Always tagged DELETED whatever the mode, and carries only the pregnancy start date.
     */
    internal fun finishWithDeletion(pregnancyStartDate: LocalDate) {
        setResult(
            RESULT_CODE_OK,
            Intent()
                .putExtra(RESULT_DATA, PregnancyDeletedResult(pregnancyStartDate))
                .putExtra(RESULT_TYPE, ResultType.DELETED)
        )
        finish()
    }

    /**
     * Always tagged SETUP regardless of mode, unlike finishWithResult which derives the type from
     * mode.
     */
    internal fun finishWithSetup(
        result: SetupPregnancyResult
    ) {
        setResult(
            RESULT_CODE_OK,
            Intent()
                .putExtra(RESULT_DATA, result)
                .putExtra(RESULT_TYPE, ResultType.SETUP)
        )
        finish()
    }

    internal fun finishWithPregnancy(
        name: String?,
        birthDate: LocalDate,
        weight: Float?,
        deliveryType: DeliveryType?,
        symptoms: List<PregnancySymptom>?
    ) {
        // Only three symptoms have a result counterpart; any other symptom is silently dropped, so
        // [EPISIOTOMY, PERINEAL_TEARS] becomes [EPISIOTOMY, PERINEAL_TEARS] while an unmapped one
        // contributes nothing.
        val symptomResultTypes = mutableListOf<SymptomDeliveryTypeResult>()
        symptoms?.forEach {
            when (it) {
                PregnancySymptom.BIRTH_CANAL_INJURY -> symptomResultTypes.add(SymptomDeliveryTypeResult.INJURY_OF_BIRTH_CANAL)
                PregnancySymptom.EPISIOTOMY -> symptomResultTypes.add(SymptomDeliveryTypeResult.EPISIOTOMY)
                PregnancySymptom.PERINEAL_TEARS -> symptomResultTypes.add(SymptomDeliveryTypeResult.PERINEAL_TEARS)
                else -> {}
            }
        }
        val birthResult = when (deliveryType) {
            DeliveryType.CESAREAN_SECTION -> DeliveryTypeResult.CESAREAN_SECTION
            DeliveryType.VAGINAL -> DeliveryTypeResult.VAGINAL_BIRTH
            null -> null
        }
        // An empty mapped list is sent as null, so a null symptom list and one containing none of
        // the three mapped symptoms give the same result.
        finishWithResult(
            PregnancyResult(
                deliveryType = birthResult,
                symptomDeliveryTypes = if (symptomResultTypes.isEmpty()) null else symptomResultTypes,
                babyWeight = weight,
                babyName = name,
                birthDate = birthDate
            )
        )
    }

    internal fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PregnancyActivityBinding
            .inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra or a value that is not a Mode fails the safe cast and throws, so the
        // launcher must always supply a Mode under MODE_KEY.
        mode = intent.getSerializableExtra(MODE_KEY) as? Mode
            ?: throw UnsupportedOperationException(UNSUPPORTED_MODE_MSG)
        // PAST and EDIT share the birth date screen; EDIT is told apart only by the editPregnancy
        // argument added below.
        val startDestinationId = when (mode) {
            Mode.SETUP -> R.id.pregnancyStartFragment
            Mode.PAST -> R.id.birthDateFragment
            Mode.END -> R.id.pregnancyEndFragment
            Mode.STOP -> R.id.removePregnancyFragment
            Mode.EDIT -> R.id.birthDateFragment
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.pregnancy_nav) as NavHostFragment
        navController = navHostFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.pregnancy_graph)
        val startDate = intent.getSerializableExtra(START_DATE_KEY) as? LocalDate
        // The start date is optional and becomes a graph-level default argument only when the
        // intent carries a LocalDate.
        startDate?.let { navGraph.addArgument("startDate", NavArgument.Builder().setDefaultValue(it).build()) }
        if (mode == Mode.EDIT) {
            navGraph.addArgument("editPregnancy", NavArgument.Builder().setDefaultValue(true).build())
        }
        // Start destination and arguments are set before assigning the graph, because assigning it
        // makes the controller navigate to the start destination with those defaults.
        navGraph.setStartDestination(startDestinationId)
        navController.graph = navGraph


        binding.toolbarHeadline.text = when (mode) {
            Mode.SETUP -> getString(R.string.pregnancy_tracking)
            Mode.PAST -> getString(R.string.log_pregnancy)
            Mode.END -> getString(R.string.birth_details)
            Mode.STOP -> getString(R.string.stop_tracking_pregnancy)
            Mode.EDIT -> getString(R.string.log_pregnancy)
        }

        binding.toolbarBackIcon.setOnClickListener {
            handleBackClick(it)
        }
    }

    companion object {
        const val RESULT_TYPE = "result_type_pregnancy"
        const val RESULT_DATA = "result_data_pregnancy"
        /**
         * A custom code rather than Activity.RESULT_OK, so callers must compare against this
         * constant.
         */
        const val RESULT_CODE_OK = 602

        private const val UNSUPPORTED_MODE_MSG = "Mode not supported!"
        private const val MODE_KEY = "MODE_KEY"
        private const val START_DATE_KEY = "START_DATE_KEY"
    }
}
