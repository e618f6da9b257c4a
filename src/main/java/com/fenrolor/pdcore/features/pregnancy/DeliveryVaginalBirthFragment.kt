/*
 * Asks which vaginal-delivery complications happened, using a multiple-choice picker with three
 * fixed options, and saves the answer through ReproductiveHealthViewModel. onViewCreated builds
 * the option list, sets up the buttons and then starts observeViewModel. The first data emission
 * fills the picker, preselecting stored symptoms when the pregnancy matching the startDate
 * argument was a vaginal delivery. Both buttons lead to onSaveClicked. If the navigation args
 * carry a startDate, it updates that pregnancy and then either finishes the activity or moves to
 * the next step. Otherwise it adds a new birth and finishes only when the result is VALID.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import com.fenrolor.customvaluepicker.Option
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.ui.binding.PregnancyDeliveryBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeliveryVaginalBirthFragment : BaseFragment() {

    private var binding: PregnancyDeliveryBinding? = null
    private val viewModel: ReproductiveHealthViewModel by viewModel()
    /**
     * Holds the picker options until the picker has been filled. Once it is emptied, later
     * dataState emissions no longer touch the picker.
     */
    private var optionItems: MutableList<Option> = mutableListOf()

    /**
     * Each entry's ordinal is its Option id, both when the picker is built and when selections are
     * read back. For example, PERINEAL_TEARS is id 1.
     */
    private enum class PregnancyVaginalDeliveryOptions(@StringRes val stringId: Int) {
        EPISIOTOMY(R.string.episiotomy),
        PERINEAL_TEARS(R.string.perineal_tears),
        INJURY_OF_BIRTH_CANAL(R.string.injury_of_birth_canal)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A startDate in the args means an existing pregnancy is being edited. This decides the button
     * label and the update-or-add branch in onSaveClicked.
     */
    private fun isEditing(): Boolean = DeliveryVaginalBirthFragmentArgs.fromBundle(requireArguments()).startDate != null

    /**
     * Throws IllegalStateException outside the view's lifetime, that is, before onCreateView or
     * after onDestroyView.
     */
    private fun requireBinding(): PregnancyDeliveryBinding = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PregnancyDeliveryBinding.inflate(LayoutInflater.from(context), container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no views are kept after the view is destroyed.
        binding = null
    }

    /**
     * Fills the delivery picker once from the view model data,
     * preselecting the symptoms of an existing vaginal delivery.
     */
    private fun observeViewModel() {
        val args = DeliveryVaginalBirthFragmentArgs.fromBundle(requireArguments())
        viewModel.dataState.observe(viewLifecycleOwner) {
            // When args.startDate is null, only a pregnancy whose startDate is also null can
            // match.
            val pregnancy = it.pregnancies.firstOrNull { it.startDate == args.startDate }
            if (optionItems.isNotEmpty()) {
                val symptoms = pregnancy?.symptoms
                // With no stored symptoms, or a delivery type other than VAGINAL, the picker is
                // shown with nothing preselected.
                if (symptoms == null || pregnancy.deliveryType != DeliveryType.VAGINAL) {
                    requireBinding().deliveryPicker.setOptions(optionItems)
                    optionItems.clear()
                } else if (pregnancy?.deliveryType == DeliveryType.VAGINAL) {
                    // Turns stored symptoms into preselected entries. For example, [EPISIOTOMY,
                    // BIRTH_CANAL_INJURY] preselects ids 0 and 2.
                    val options = mutableListOf<PregnancyVaginalDeliveryOptions>()
                    if (symptoms.contains(PregnancySymptom.EPISIOTOMY)) {
                        options.add(PregnancyVaginalDeliveryOptions.EPISIOTOMY)
                    }
                    if (symptoms.contains(PregnancySymptom.PERINEAL_TEARS)) {
                        options.add(PregnancyVaginalDeliveryOptions.PERINEAL_TEARS)
                    }
                    if (symptoms.contains(PregnancySymptom.BIRTH_CANAL_INJURY)) {
                        options.add(PregnancyVaginalDeliveryOptions.INJURY_OF_BIRTH_CANAL)
                    }
                    requireBinding().deliveryPicker.setOptions(
                        optionItems,
                        options.map {
                            Option(it.ordinal, it.stringId)
                        }
                    )

                    // Hides the skip label once at least one answer is preselected.
                    if (options.isNotEmpty()) {
                        requireBinding().skipLabel.visibility = View.GONE
                    }
                    optionItems.clear()
                }
            }
        }
    }

    private fun onSaveClicked(
        name: String?,
        startDate: LocalDate?,
        birthDate: LocalDate?,
        weight: Float?,
        deliveryType: DeliveryType?,
        symptoms: List<PregnancySymptom>?
    ) {
        // A non-null startDate means an existing pregnancy is updated; otherwise a new birth is
        // added.
        if (startDate != null) {
            viewModel.updatePregnancyWithChild(startDate, birthDate, name, weight, deliveryType, symptoms)
                .invokeOnCompletion {
                    // The editPregnancy arg decides whether this is the last step, which finishes
                    // the activity, or whether the flow continues.
                    val isLastStep = DeliveryVaginalBirthFragmentArgs.fromBundle(requireArguments()).editPregnancy
                    if (isLastStep) {
                        // finishWithPregnancy needs a birth date, so a null one throws inside the
                        // completion handler.
                        if (birthDate == null) {
                            throw IllegalStateException("Birth date had to be set!")
                        }
                        (requireActivity() as PregnancyActivity).finishWithPregnancy(
                            name,
                            birthDate,
                            weight,
                            deliveryType,
                            symptoms
                        )
                    } else {
                        // A null weight is passed on as -1f; the weight > 0f check in
                        // onViewCreated turns such values back into null.
                        navigateSafely(
                            LinePoint.toNext(
                                startDate,
                                name,
                                birthDate,
                                weight ?: -1f
                            )
                        )
                    }
                }
        } else {
            // Adding a birth needs a birth date, so a null one throws before anything is saved.
            if (birthDate == null) {
                throw IllegalStateException("Birth date had to be set!")
            }
            viewModel.addBirth(name, birthDate, weight, deliveryType, symptoms)
                .observe(viewLifecycleOwner) {
                    // Only OVERLAPPING and VALID lead to an action. Any other value, including
                    // null, is ignored.
                    when (it.getContentIfNotHandled()) {
                        ReproductiveHealthViewModel.PregnancyResult.OVERLAPPING ->
                            showToast(getString(R.string.pregnancy_error_message_pregnancy_cant_overlap))
                        ReproductiveHealthViewModel.PregnancyResult.VALID ->
                            (requireActivity() as PregnancyActivity).finishWithPregnancy(
                                name,
                                birthDate,
                                weight,
                                deliveryType,
                                symptoms
                            )
                        else -> Unit
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {
            // Ids come from the enum ordinals, giving 0, 1 and 2.
            optionItems =
                PregnancyVaginalDeliveryOptions.values().map {
                    Option(it.ordinal, it.stringId)
                }.toMutableList()

            // The button reads Continue when editing and Save when adding.
            nextButton.text =
                if (isEditing()) {
                    getString(R.string.general_continue)
                } else {
                    getString(R.string.save)
                }

            deliveryPicker.enableMultipleChoice()
            skipLabel.visibility = View.VISIBLE
            caption.text = getString(R.string.did_you_experience_any_of_following)
            ((requireActivity() as? PregnancyActivity)?.updateProgress(90))
            val args = DeliveryVaginalBirthFragmentArgs.fromBundle(requireArguments())
            // Any weight of 0 or less counts as no weight. For example, -1f becomes null.
            val weight = if (args.weight > 0f) args.weight else null

            skipLabel.setOnClickListener {
                // Skipping saves with no delivery type and no symptoms.
                onSaveClicked(args.name, args.startDate, args.birthDate, weight, null, null)
            }

            nextButton.setOnClickListener {
                // Selected ids are matched back to symptoms through the enum ordinals.
                val selectedIds = deliveryPicker.selectedOptions.map { it.getOptionId() }
                val symptoms = mutableListOf<PregnancySymptom>()
                if (selectedIds.contains(PregnancyVaginalDeliveryOptions.EPISIOTOMY.ordinal)) {
                    symptoms.add(PregnancySymptom.EPISIOTOMY)
                }
                if (selectedIds.contains(PregnancyVaginalDeliveryOptions.PERINEAL_TEARS.ordinal)) {
                    symptoms.add(PregnancySymptom.PERINEAL_TEARS)
                }
                if (selectedIds.contains(PregnancyVaginalDeliveryOptions.INJURY_OF_BIRTH_CANAL.ordinal)) {
                    symptoms.add(PregnancySymptom.BIRTH_CANAL_INJURY)
                }
                onSaveClicked(
                    args.name,
                    args.startDate,
                    args.birthDate,
                    weight,
                    DeliveryType.VAGINAL,
                    if (symptoms.isEmpty()) null else symptoms
                )
            }
        }

        // Called after optionItems is filled, so the first emission has options to show.
        observeViewModel()
    }
}
