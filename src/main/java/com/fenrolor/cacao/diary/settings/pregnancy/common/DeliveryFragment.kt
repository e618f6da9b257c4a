/*
 * Final step of the pregnancy flow: it asks for the delivery type and optional vaginal-birth
 * complications, then saves everything gathered in earlier steps. With a start date argument, it
 * updates an existing pregnancy and navigates once that job finishes. Without one, it adds a birth
 * and reacts to a one-shot PregnancyResult event, navigating on VALID and toasting on OVERLAPPING.
 * The two radio buttons are kept mutually exclusive by their listeners. Both the underlined title
 * and the confirm button lead to saveDelivery.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.RadioOptionsBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import com.fenrolor.pdcore.utils.Event2 as Event
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel.PregnancyResult
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeliveryFragment : Fragment(){

    private val viewModel: ReproductiveHealthViewModel by viewModel()
    private var _binding: RadioOptionsBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RadioOptionsBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding){
            val hasStartDate = hasStartDate()
            // The label is Next when an existing pregnancy is being updated, because that path
            // navigates onward afterwards.
            secondaryConfirmButton.text = if (hasStartDate) getString(R.string.next) else getString(R.string.save)

            // Each listener also sets the other button, which fires that button's listener.
            // Checking radioButton2 unchecks radioButton1. onCesareanChecked(false) then
            // re-asserts radioButton2 checked and its container visible, so the final state is
            // consistent.
            radioButton2.setOnCheckedChangeListener { buttonView, isChecked ->
                onVaginalChecked(this, buttonView, isChecked)
            }
            radioButton1.setOnCheckedChangeListener { buttonView, isChecked ->
                onCesareanChecked(this, buttonView, isChecked)
            }

            title.paint.isUnderlineText = true
            title.isVisible = true

            hint.text = getString(R.string.type_of_delivery)
            progressBar.progress = 90
            val args = DeliveryFragmentArgs.fromBundle(requireArguments())


            // Any weight of 0 or below, including the -1 sent when no weight was given, becomes
            // null.
            val weight = if (args.weight > 0f) args.weight else null

            // Saves with no delivery type and no symptoms.
            title.setOnClickListener {
                onSaveWithoutDetails(args, weight,it)
            }

            secondaryConfirmButton.setOnClickListener {
                onSaveClicked(this, args, weight, it)

            }
        }
    }

    private fun onPregnancyResult(event: Event<PregnancyResult>) {
        // Returns early if this event was already consumed, so re-observing does not navigate or
        // toast twice.
        val pregnancyResult = event.getContentIfNotHandled() ?: return

        when(pregnancyResult){
            PregnancyResult.VALID -> navigateSafely(PregnancyNavDirections.savePastPregnancy())
            // overlapping pregnancy message
            PregnancyResult.OVERLAPPING -> showToast(getString(R.string.pregnancy_error_message_pregnancy_cant_overlap))
            else -> Unit
        }
    }

    private fun onVaginalChecked(binding: RadioOptionsBinding, buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            radioButton2.isChecked = isChecked
            radioButton1.isChecked = !isChecked
            // The complications container is shown only while the vaginal option is checked.
            radioButton2Container.isVisible = isChecked
        }
    }

    private fun onCesareanChecked(binding: RadioOptionsBinding, buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            radioButton1.isChecked = isChecked
            radioButton2.isChecked = !isChecked
            radioButton2Container.isVisible = !isChecked
        }
    }

    private fun onSaveWithoutDetails(args: DeliveryFragmentArgs, weight: Float?, it: View?) {
        saveDelivery(args.name, args.startDate, args.birthDate, weight, null, null)
    }

    private fun onSaveClicked(binding: RadioOptionsBinding, args: DeliveryFragmentArgs,weight: Float?, it: View) {
        // If neither button is checked, the delivery type stays null.
        val deliveryType = when {
            binding.radioButton1.isChecked -> DeliveryType.CESAREAN_SECTION
            binding.radioButton2.isChecked -> DeliveryType.VAGINAL
            else -> null
        }

        val pregnancySymptomList: ArrayList<PregnancySymptom> = ArrayList()

        // Checkbox choices count only for a vaginal delivery; for cesarean or no choice, they are
        // ignored even when ticked.
        if (deliveryType == DeliveryType.VAGINAL) {
            if (binding.checkBoxOne.isChecked) pregnancySymptomList += PregnancySymptom.EPISIOTOMY
            if (binding.checkBoxTwo.isChecked) pregnancySymptomList += PregnancySymptom.BIRTH_CANAL_INJURY
            if (binding.checkBoxThree.isChecked) pregnancySymptomList += PregnancySymptom.PERINEAL_TEARS
        }

        // An empty list is sent as null, so "no symptoms" has a single form.
        val symptoms = if (pregnancySymptomList.isEmpty()) null else pregnancySymptomList
        saveDelivery(args.name, args.startDate, args.birthDate, weight, deliveryType, symptoms)
    }

    private fun saveDelivery(
        name: String?,
        startDate: LocalDate?,
        birthDate: LocalDate?,
        weight: Float?, // baby's weight
        deliveryType: DeliveryType?,
        symptoms: List<PregnancySymptom>?,
    ) {
        // A start date means an existing pregnancy is updated; otherwise a new birth is recorded.
        if (startDate != null) {
            viewModel.updatePregnancyWithChild(startDate, birthDate, name,
                weight, deliveryType, symptoms)
                .invokeOnCompletion {
                    // navigates once the update has completed
                    navigateSafely(PregnancyNavDirections.toNextWithStartDate(startDate))
                }
        } else {
            // Throws IllegalStateException when neither a start date nor a birth date was passed.
            checkNotNull(birthDate) { "Birth date had to be set!" }
            viewModel.addBirth(name, birthDate, weight, deliveryType, symptoms)
                .observe(viewLifecycleOwner) { event -> onPregnancyResult(event) }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun hasStartDate(): Boolean {
        val args = DeliveryFragmentArgs.fromBundle(requireArguments())
        return args.startDate != null
    }
}
