/*
 * Gives the pregnancy flow one shared screen built on a date-picker layout, with subclasses
 * filling in content, title, minimum date and next destination through the abstract and open
 * hooks. onCreateView creates the binding, onViewCreated sets up the picker, caption and next
 * button, and onDestroyView drops the binding, so subclass code may touch binding only between
 * those calls.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely
import app.ui.binding.PregnancyDateBinding
import org.joda.time.LocalDate

abstract class BasePregnancyFragment : BaseFragment() {

    private var _binding: PregnancyDateBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = PregnancyDateBinding.inflate(LayoutInflater.from(context),
                container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun setupContent()
    abstract fun getTitle(): String
    open fun getMinDate(): LocalDate? = null
    abstract fun getDirections(): NavDirections
    open fun isNavigationEnabled(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? PregnancyActivity)?.updateProgress(70)

        binding.datePicker.setMinValue(getMinDate())

        // setupContent runs before the caption is set, so any caption text it writes is replaced
        // by getTitle().
        setupContent()
        binding.caption.text = getTitle()

        binding.nextButton.setOnClickListener {
            // Checked on each tap rather than once, so a subclass can allow or block navigation as
            // its state changes.
            if (isNavigationEnabled()) {
                navigateSafely(getDirections())
            }
        }
    }
}
