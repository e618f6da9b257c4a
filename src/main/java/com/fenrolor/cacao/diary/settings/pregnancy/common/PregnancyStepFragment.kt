/*
 * Base for the single-screen steps of the pregnancy setup that share one date-picker layout.
 * Subclasses supply the title, fill in the content and say where the confirm button leads. The
 * view binding exists only between onCreateView and onDestroyView. onViewCreated calls
 * setupContent before it sets the title and wires the button.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.binding.DatePickerBinding
import com.fenrolor.cacao.diary.navigateSafely
import java.util.LinkedHashMap

abstract class PregnancyStepFragment : Fragment() {

    private var _binding: DatePickerBinding? = null
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    protected val binding: DatePickerBinding
        get() = _binding!!

    abstract fun getTitleText(): String

    abstract fun setupContent()

    abstract fun getNextDirections(): NavDirections

    open fun isNextEnabled(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DatePickerBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setupContent()
            // The progress value is fixed at 70 for every subclass.
            progressBar.progress = 70
            title.text = getTitleText()
            confirmButton.setOnClickListener { this@PregnancyStepFragment.onNextClicked(it) }
        }
    }

    private fun onNextClicked(view: View) {
        // getNextDirections is evaluated only when the step reports itself enabled; otherwise the
        // tap does nothing.
        if (isNextEnabled()) {
            navigateSafely(getNextDirections())
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
