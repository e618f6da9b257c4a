package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.binding.DatePickerFormBinding
import com.fenrolor.cacao.diary.navigateSafely
import java.util.LinkedHashMap

/**
 * Base for the pregnancy setup steps. Subclasses supply the title, content and next destination;
 * this class owns the shared form binding and the next button.
 */
abstract class PregnancyStepFragment : Fragment() {

    private var binding: DatePickerFormBinding? = null
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null and
     * this throws.
     */
    protected val ui: DatePickerFormBinding
        get() = binding!!

    abstract val titleText: String

    abstract fun setupContent()

    abstract val nextDirections: NavDirections

    open val isNextEnabled: Boolean
        get() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DatePickerFormBinding.inflate(LayoutInflater.from(context), container, false)
        return ui.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be freed while the fragment itself stays
        // on the back stack.
        binding = null
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.apply {
            // Runs before the title and click listener are set.
            setupContent()
            progressBar.progress = 70
            subtitleText.text = titleText
            button.setOnClickListener { this@PregnancyStepFragment.onNextClicked(it) }
        }
    }

    private fun onNextClicked(view: View) {
        // While this is false, a tap does nothing.
        if (isNextEnabled) {
            navigateSafely(nextDirections)
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
