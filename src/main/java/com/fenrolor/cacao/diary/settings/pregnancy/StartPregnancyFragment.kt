/*
 * Shows a radio group of ways to date a pregnancy; Continue maps the checked option to one of the
 * StartPregnancyDirections actions and navigates there. The binding is held only between
 * onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrolor.cacao.diary.R
import com.fenrolor.cacao.diary.navigateSafely
import app.binding.ChoiceFormBinding

class StartPregnancyFragment : Fragment() {

    private var binding: ChoiceFormBinding? = null
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChoiceFormBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps destroyed views from being held while the fragment stays in
        // the back stack.
        binding = null
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.nextButton.setOnClickListener { onContinueClicked(it) }
    }

    /**
     * The action numbers do not follow the option order: due_date opens option 5 and punction
     * opens option 4.
     */
    private fun onContinueClicked(view: View) {
        val destination =
            when (getBinding.choices.checkedRadioButtonId) {
                R.id.past_pregnancy -> StartPregnancyDirections.openOption1()
                R.id.last_period -> StartPregnancyDirections.openOption2()
                R.id.embryotransfer -> StartPregnancyDirections.openOption3()
                R.id.due_date -> StartPregnancyDirections.openOption5()
                R.id.punction -> StartPregnancyDirections.openOption4()
                else -> throw RuntimeException("No fragment for this option!")
            }
        // Navigation runs only once a destination has been chosen, since any unmatched id has
        // already thrown.
        navigateSafely(destination)
    }

    // -----------------------------------------------------------------------------------------
    // boilerplate code below, sorry
    // -----------------------------------------------------------------------------------------

    private val _viewCache = mutableMapOf<Int, View>()
    val viewCache get() = _viewCache

    fun clearViewCache() {
        viewCache.clear()
    }
}
