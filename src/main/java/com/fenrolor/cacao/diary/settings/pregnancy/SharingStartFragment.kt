/*
 * Shows the sharing start screen and forwards the date from its arguments either to the no-thanks
 * action or to the next step. The arguments are parsed once in onViewCreated and captured by both
 * click listeners, and the binding is held only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrolor.cacao.diary.navigateSafely
import app.binding.SharingStartBinding

class SharingStartFragment : Fragment() {

    private var binding: SharingStartBinding? = null
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharingStartBinding.inflate(LayoutInflater.from(context), container, false)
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

        // Underlining through the text Paint makes the button read as a link without changing its
        // text.
        getBinding.noThanksButton.paint.isUnderlineText = true
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        val args = SharingStartFragmentArgs.fromBundle(requireArguments())
        getBinding.noThanksButton.setOnClickListener { onNoThanksClicked(args, it) }
        getBinding.nextButton.setOnClickListener { onNextClicked(args, it) }
    }

    private fun onNoThanksClicked(args: SharingStartFragmentArgs, it: View) {
        navigateSafely(SharingStartDirections.noThanks(args.date))
    }

    private fun onNextClicked(args: SharingStartFragmentArgs, it: View) {
        // birthDate is always null from this screen, so the next destination gets only the start
        // date.
        navigateSafely(SharingStartDirections.toNext(args.date, null))
    }

    // -----------------------------------------------------------------------------------------
    // boilerplate code below, sorry
    // -----------------------------------------------------------------------------------------

    private var _viewCache = mutableMapOf<Int, View>()
    val viewCache get() = _viewCache

    fun clearViewCache() {
        viewCache.clear()
    }
}
