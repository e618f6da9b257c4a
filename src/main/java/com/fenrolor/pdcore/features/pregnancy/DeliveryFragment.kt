/*
 * Lets the user choose a delivery type for a pregnancy, preselecting the type stored on the
 * pregnancy whose start date matches the fragment arguments. Choosing a vaginal birth moves on to
 * the vaginal-birth screen. Choosing a cesarean, or tapping skip, saves the pregnancy through the
 * view model. An existing pregnancy is updated and then either ends the activity or moves on. A
 * new birth is added, and the activity ends only on a valid result. The deliveryOptions list is
 * filled in onViewCreated and used once by the first data state.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import app.ui.binding.PregnancyDeliveryBinding
import com.fenrolor.customvaluepicker.Option
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.utils.Event2
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel.DataState
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel.PregnancyResult
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeliveryFragment : BaseFragment() {

    /**
     * Each option's ordinal serves as its picker option id, so reordering these entries changes
     * which stored delivery type maps to which option.
     */
    enum class PregnancyDeliveryOptions(@StringRes val stringId: Int) {
        VAGINAL_BIRTH(R.string.vaginal_birth),
        CESAREAN_SECTION(R.string.cesarean_section),
    }

    private var _binding: PregnancyDeliveryBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModel<ReproductiveHealthViewModel>()
    /**
     * Filled in onViewCreated and cleared after the picker first receives it.
     */
    private var deliveryOptions: MutableList<Option> = mutableListOf()

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun observeViewModel(args: DeliveryVaginalBirthFragmentArgs) {
        viewModel.dataState.observe(viewLifecycleOwner) { dataState ->
            applyPregnancyState(args, dataState)
        }
    }

    private fun applyPregnancyState(
        args: DeliveryVaginalBirthFragmentArgs,
        dataState: DataState,
    ) {
        val pregnancy = dataState.pregnancies.firstOrNull { it.startDate == args.startDate }
        // Once the list has been cleared, later data states return here, so a new emission never
        // resets the options or the user's current selection.
        if (deliveryOptions.isEmpty()) return

        // For example, a stored CESAREAN_SECTION gives id 1, so only the option with id 1 is
        // preselected. A null type matches nothing and leaves the picker empty.
        val selectedOptionId =
            when (pregnancy?.deliveryType) {
                DeliveryType.VAGINAL -> PregnancyDeliveryOptions.VAGINAL_BIRTH.ordinal
                DeliveryType.CESAREAN_SECTION -> PregnancyDeliveryOptions.CESAREAN_SECTION.ordinal
                null -> null
            }

        // The button reads Continue for a vaginal birth because that choice leads to another
        // screen, and Save otherwise. It stays disabled while nothing is selected.
        binding.deliveryPicker.onChangeListener = { options ->
            binding.nextButton.isEnabled = binding.deliveryPicker.selectedOptions.isNotEmpty()
            val vaginal = options.firstOrNull()?.getOptionId() == PregnancyDeliveryOptions.VAGINAL_BIRTH.ordinal

            binding.nextButton.text =
                if (vaginal) {
                    getString(R.string.general_continue)
                } else {
                    getString(R.string.save)
                }
        }

        val selectedOptions = deliveryOptions.filter { it.getOptionId() == selectedOptionId }
        binding.deliveryPicker.setOptions(deliveryOptions, selectedOptions)

        deliveryOptions.clear()

        // When a stored type is preselected, the skip link is hidden.
        if (selectedOptions.isNotEmpty()) {
            binding.skipLabel.visibility = View.GONE
        }
    }

    private fun savePregnancy(
        name: String?,
        startDate: LocalDate?,
        birthDate: LocalDate?,
        weight: Float?,
        type: DeliveryType?,
    ) {
        // With a start date, the existing pregnancy is updated. Only a completion without a
        // throwable goes on to saveDelivery, so a failed or cancelled update stops here.
        if (startDate != null) {
            viewModel.updatePregnancyWithChild(
                startDate = startDate,
                endDate = birthDate,
                childName = name,
                childWeight = weight,
                deliveryType = type,
                symptoms = null,
            ).invokeOnCompletion { if (it == null) {
                // Once the existing pregnancy is updated, the data is passed on through
                // saveDelivery.
                saveDelivery(name, startDate, birthDate, weight, type)
            } }
        } else {
            // Without a start date, a birth date is required and its absence throws
            // IllegalStateException.
            birthDate ?: error("Birth date had to be set!")
            createPregnancy(name, birthDate, weight, type)
        }
    }

    private fun createPregnancy(
        name: String?,
        birthDate: LocalDate,
        weight: Float?,
        type: DeliveryType?,
    ) {
        viewModel
            .addBirth(
                name = name,
                birthDate = birthDate,
                weight = weight,
                deliveryType = type,
                symptoms = null,
            )
            .observe(viewLifecycleOwner) {
                // The observer may run again for later emissions, so handlePregnancyResult relies
                // on the event being consumed once.
                handlePregnancyResult(name, birthDate, weight, type, it)
            }
    }

    private fun handlePregnancyResult(
        name: String?,
        birthDate: LocalDate,
        weight: Float?,
        type: DeliveryType?,
        event: Event2<PregnancyResult>,
    ) {
        // A result that was already handled comes back as null and falls through both checks
        // without any effect.
        val result = event.getContentIfNotHandled()

        if (result == PregnancyResult.OVERLAPPING) {
            val message = getString(R.string.pregnancy_error_message_pregnancy_cant_overlap)
            showToast(message)
            return
        }

        // On a VALID result the host must be a PregnancyActivity, because the cast here is
        // unchecked.
        if (result == PregnancyResult.VALID) {
            (requireActivity() as PregnancyActivity)
                .finishWithPregnancy(
                    name = name,
                    birthDate = birthDate,
                    weight = weight,
                    deliveryType = type,
                    symptoms = null,
                )
        }
    }

    private fun onNextClicked(
        args: DeliveryVaginalBirthFragmentArgs,
        weight: Float?,
        view: View,
    ) {
        // Skipping saves with a null delivery type.
        savePregnancy(args.name, args.startDate, args.birthDate, weight, null)
    }

    private fun onSaveClicked(
        args: DeliveryVaginalBirthFragmentArgs,
        weight: Float?,
        view: View,
    ) {
        // The first selected option's id is mapped back to a delivery type. With no selection, the
        // method returns without doing anything.
        val optionId = binding.deliveryPicker.selectedOptions.firstOrNull()?.getOptionId()

        val type =
            when (optionId) {
                PregnancyDeliveryOptions.VAGINAL_BIRTH.ordinal -> DeliveryType.VAGINAL
                PregnancyDeliveryOptions.CESAREAN_SECTION.ordinal -> DeliveryType.CESAREAN_SECTION
                else -> return
            }

        // A vaginal birth is not saved here. Instead, the original arguments are forwarded to the
        // vaginal-birth screen.
        when (type) {
            DeliveryType.VAGINAL -> {
                navigateSafely(
                    directions =
                        LinePoint.toDeliveryVaginalBirth(
                            args.startDate,
                            args.name,
                            args.birthDate,
                            args.weight,
                            args.editPregnancy,
                        ),
                )
            }

            else -> {
                savePregnancy(args.name, args.startDate, args.birthDate, weight, type)
            }
        }
    }

    private fun saveDelivery(
        name: String?,
        startDate: LocalDate,
        birthDate: LocalDate?,
        weight: Float?,
        type: DeliveryType?,
    ) {
        // The editPregnancy flag decides whether the activity finishes now or the flow continues
        // to the next step.
        val editPregnancy = requireArguments().let { DeliveryVaginalBirthFragmentArgs.fromBundle(it).editPregnancy }
        if (editPregnancy) {
            checkNotNull(birthDate) { "Birth date had to be set!" }
            val args = requireArguments().let { DeliveryVaginalBirthFragmentArgs.fromBundle(it) }
            (requireActivity() as PregnancyActivity)
                .finishWithPregnancy(
                    name,
                    birthDate,
                    if (weight == null) null else args.weight,
                    type,
                    null,
                )
        } else {
            // -1 stands for a missing weight
            navigateSafely(
                LinePoint.toNext(
                    startDate,
                    name,
                    birthDate,
                    weight ?: -1f,
                ),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is only valid between this call and onDestroyView, and the binding getter
        // throws outside that window.
        _binding = PregnancyDeliveryBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references. Observers tied to viewLifecycleOwner
        // stop at this same point.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The options are rebuilt each time the view is created, so a recreated view gets its
        // picker filled again.
        deliveryOptions = PregnancyDeliveryOptions.values().map { Option(it.ordinal, it.stringId) }.toMutableList()

        binding.caption.text = getString(R.string.type_of_delivery)
        // The button starts as Save until the picker listener relabels it.
        binding.nextButton.text = getString(R.string.save)
        binding.skipLabel.visibility = View.VISIBLE

        val activity = requireActivity()
        if (activity is PregnancyActivity) {
            activity.updateProgress(progress = 90)
        }

        // The same arguments are read again later in saveDelivery.
        val args = requireArguments().let { DeliveryVaginalBirthFragmentArgs.fromBundle(it) }
        observeViewModel(args)

        // A weight of zero or less counts as missing. For example, the -1 sentinel becomes null
        // here.
        val weight = args.weight.takeIf { it > 0 }

        // Skip saves without a delivery type. The main button uses whatever option is currently
        // selected.
        binding.skipLabel.setOnClickListener { onNextClicked(args, weight, it) }
        binding.nextButton.setOnClickListener { onSaveClicked(args, weight, it) }
    }
}
