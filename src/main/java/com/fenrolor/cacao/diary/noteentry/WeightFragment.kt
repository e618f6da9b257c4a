/*
 * Lets the user pick a weight for one diary date, shows the stored value for that date, and on
 * submit passes it to the notes view model. For today or a later date, it also writes the weight
 * into the user's config and profile. onAttach starts three Rx subscriptions that fill the shared
 * fields weightModel, user and userProfile. onViewCreated binds the picker to the notes view
 * model's data state, forwards the home view model's selected date, and wires the back and submit
 * actions. Saving goes from saveWeightAndExit through applyInputWeight and updateProfileWeight to
 * persistUser.
 */
package com.fenrolor.cacao.diary.noteentry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.data.model.HeightMeasurement
import com.fenrolor.cacao.data.model.UserProfile
import com.fenrolor.cacao.data.model.WeightMeasurement
import com.fenrolor.cacao.datasync.provider.CacaoContract
import com.fenrolor.cacao.model.User
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.cacao.model.repository.UserRepository
import com.fenrolor.cacao.periodevents.PeriodEventsService
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.fenrolor.cacao.util.DialogHelper
import com.fenrolor.pdcore.utils.UnitConverter
import com.fenrolor.pdcore.viewmodel.DataState
import com.fenrolor.pdcore.viewmodel.HomeDataState
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import app.binding.MeasurementPickerBinding
import java.math.BigDecimal
import logging.Logger2
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.plusAssign
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class WeightFragment: Fragment() {
    private var _binding: MeasurementPickerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var userProfile: UserProfile? = null
    private val userInfoRepository = CacaoApplication.component.userInfoRepository()
    private val userConfigRepository = CacaoApplication.component.userConfigRepository()
    private val userRepository = CacaoApplication.component.userRepository()

    private var weightModel = WeightModel.defaultModel()
    private var user: User? = null

    lateinit var periodEventsService: PeriodEventsService
    private val notesEventViewModel: NotesEventViewModel by viewModel {
        parametersOf(
            getNotesPickerFragmentDate()
        )
    }
    private val homeViewModel: HomeViewModel by sharedViewModel()
    /**
     * Filled in onAttach and cleared in onDestroyView, which unsubscribes every load started so
     * far.
     */
    private var subscriptions = CompositeSubscription()

    private fun getNotesPickerFragmentDate(): LocalDate {
        // Safe-args parsing throws IllegalArgumentException when its argument is absent, so the
        // date is then read from the plain "KEY_DATE" bundle entry instead.
        return try {
            WeightFragmentArgs.fromBundle(requireArguments()).selectedDate
        } catch (ex: IllegalArgumentException) {
            (arguments?.get("KEY_DATE") as LocalDate)
        }
    }

    private fun loadUserWithConfig(): Subscription {
        return userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.loggedInUserId))
            .subscribeOn(Schedulers.io())
            .map { user -> user[0] }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                user?.let {
                    this.user = user
                    // A profile already delivered by loadUserProfile is kept, so this only fills
                    // the gap when no profile has arrived yet.
                    if (userProfile == null) {
                        userProfile = createUserProfile(user)
                    }
                }
            }, { throwable -> Logger2.e(throwable, "Error while observing user.") })
    }

    private fun loadUserProfile(): Subscription {
        return userInfoRepository.userProfile
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Falls back to a profile built from user. If user has not loaded yet, this yields
                // null, and loadUserWithConfig fills it in later.
                userProfile = it ?: createUserProfile(user)
            }, { throwable -> Logger2.e(throwable, "Error while observing user.") })
    }

    private val eventObserver = Observer<DataState?> {
        // Each non-null data state resets the picker's value and unit.
        if (it != null) binding.picker.setValueAndUnit(it.weight, it.useSiUnits)
    }

    private fun observeSelectedDate() {
        homeViewModel.state.observe(viewLifecycleOwner, Observer<HomeDataState> {
            // Every change of the shared home state's date is forwarded, so the notes view model
            // follows the date selected elsewhere.
            notesEventViewModel.setSelectedDate(it.selectedDate)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must be set before loadWeightStream, which calls getWeight on it.
        periodEventsService = PeriodEventsService(requireContext())
        subscriptions += loadWeightStream()
        subscriptions += loadUserWithConfig()
        subscriptions += loadUserProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MeasurementPickerBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressed()
        }
        // Observers tied to viewLifecycleOwner stop when the view is destroyed.
        notesEventViewModel.getDataState().observe(viewLifecycleOwner, eventObserver)
        observeSelectedDate()
        binding.picker.configure(MeasurementNumberPicker.Type.WEIGHT)
        binding.submitButton.setOnClickListener { saveWeightAndExit() }
    }

    private fun loadWeightStream(): Subscription {
        // combineLatest emits once both the user query and the date's weight have produced a
        // value, then again whenever either changes.
        return Observable.combineLatest(userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.loggedInUserId)),
            periodEventsService.getWeight(getNotesPickerFragmentDate()),
            { user, weight -> Pair(user[0], weight)})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (user, weight) ->
                    val userConfig = user.userConfig
                    // With no weight recorded for the date, the model takes the weight and unit
                    // from the user's config.
                    if (weight == null) {
                        weightModel = WeightModel(userConfig.weight, userConfig.weightMeasure)
                    } else {
                        // A recorded weight is read as kilograms, then switched to the user's
                        // preferred unit by its ordinal.
                        weightModel = WeightModel(BigDecimal(weight.toString()), UserConfig.WeightMeasure.kg)
                        weightModel.setWeightMeasure(userConfig.weightMeasure.ordinal)
                    }
                },
                ErrorLogger::unhandledException
            )
    }

    private fun applyInputWeight(value: Double) {
        val currentFragmentDate = getNotesPickerFragmentDate()
        val currentDate = LocalDate.now().toDateTimeAtStartOfDay().toLocalDate()
        // Entries for past days do not change the profile weight
        if (!currentFragmentDate.isBefore(currentDate)) {
            var newValueInKg: Double? = value
            // 1 selects kilograms, 0 pounds
            if (binding.picker.useSiUnits) {
                weightModel.setWeightMeasure(1)
            } else {
                weightModel.setWeightMeasure(0)
                // In the non-SI branch, the picker's SI value goes through UnitConverter before it
                // is split below.
                newValueInKg = UnitConverter.kilogramsToPounds(newValueInKg!!)
            }
            // Whole part and first decimal digit
            val first = newValueInKg!!.toInt()
            // Digits past the first decimal are truncated. For example, 62.37 gives first 62 and
            // second 3, because (0.37 × 10) evaluates to about 3.6999 and truncates to 3.
            val second = ((newValueInKg - first) * 10).toInt()
            weightModel.setValue(first, second)
            updateProfileWeight()
        }

    }

    private fun updateProfileWeight() {
        userProfile?.let {
            // The profile counts as metric only when its unit text equals the kg constant's text;
            // any other unit is treated as lbs.
            val isMetric = UserConfig.WeightMeasure.kg.toString() == it.weight.unit
            val weightMeasure = if (isMetric) UserConfig.WeightMeasure.kg else UserConfig.WeightMeasure.lbs
            // A missing profile value is compared as 0.0.
            val value = it.weight.value ?: 0.0
            val convertedWeightModel =
                WeightModel(BigDecimal.valueOf(value), isMetric, weightMeasure)

            // If the profile already holds the picked weight and unit, nothing is written or
            // persisted.
            if (convertedWeightModel == weightModel) {
                return
            }

            // The user config stores kilograms plus the chosen unit, while the profile stores the
            // unit text, the value in that unit and the value in kilograms.
            user?.userConfig?.let { userConfig ->
                userConfig.weight = weightModel.valueInKg
                userConfig.weightMeasure = weightModel.weightMeasure
            }
            it.weight.unit = weightModel.weightMeasure.toString()
            it.weight.value = weightModel.valueInCurrentUnit.toDouble()
            it.weight.valueInKg = weightModel.valueInKg.toDouble()
            persistUser()
        }
    }

    private fun persistUser() {
        val userId = userRepository.loggedInUserId
        user?.let {
            // The config is saved with status PENDING_UPLOAD for the logged-in user id; it is
            // skipped while user is still null.
            userConfigRepository.update(
                UserConfigRepository.byLocalOrServerId(
                    it.userConfig,
                    CacaoContract.SyncStatus.PENDING_UPLOAD,
                    userId
                )
            )
        }
        userProfile?.let {
            // The profile is stored separately and skipped when null.
            userInfoRepository.setUserProfile(it)
        }
    }

    private fun saveWeightAndExit() {
        // The value and unit are read before the observer is removed and the view model is
        // updated.
        val weight = binding.picker.getSiUnitsValue()
        val useSiUnits = binding.picker.useSiUnits
        // Detaching first keeps the state changes from the next calls from being pushed back into
        // the picker, which applyInputWeight reads again.
        notesEventViewModel.getDataState().removeObserver(eventObserver)
        notesEventViewModel.setTemperature(weight, true)
        notesEventViewModel.setSiUnits(useSiUnits)
        applyInputWeight(weight)
        exitScreen()
    }

    private fun exitScreen() {
        // navigateUp returns false when there is no destination to go back to, so the hosting
        // activity is finished instead.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    fun onBackPressed() {
        // The confirm dialog appears only when the picker reports a changed value. Its first
        // action saves and leaves, and its second leaves without saving.
        val shouldShowDialog = binding.picker.valueChanged
        if (shouldShowDialog) {
            DialogHelper.showConfirmDialog(
                requireContext(),
                binding.root,
                {
                    saveWeightAndExit()
                },
                {
                    exitScreen()
                }
            )
        } else {
            exitScreen()
        }

    }

    /**
     * Returns null for a null user. Otherwise it builds a profile from the user's name, date of
     * birth and config, giving weight and height each as unit text, a value in that unit and a
     * value in kg or cm.
     */
    fun createUserProfile(user: User?): UserProfile? {
        return user?.run {
            val weightConfig = WeightModel(user.userConfig.weight, user.userConfig.weightMeasure)
            val weightMeasurement = WeightMeasurement(
                weightConfig.weightMeasure.toString(),
                weightConfig.valueInCurrentUnit.toDouble(),
                weightConfig.valueInKg.toDouble()
            )
            val heightConfig = HeightModel(user.userConfig.height, user.userConfig.heightMeasure)
            val heightMeasurement = HeightMeasurement(
                heightConfig.heightMeasure.toString(),
                heightConfig.valueInCurrentUnit.toDouble(),
                heightConfig.valueInCm.toDouble()
            )

            UserProfile(
                user.name,
                LocalDate(user.userConfig.dateOfBirth),
                weightMeasurement,
                heightMeasurement
            )
        }
    }

}
