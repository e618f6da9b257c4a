/*
 * Shows the sharing-start screen and sends the user on through one of two actions, both built from
 * the dates in this fragment's arguments. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated parses the arguments once and hands them to the click handlers,
 * which call navigateSafely with directions from BirthDateFragmentDirections.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely
import app.ui.binding.PregnancySharingStartBinding

class SharingStartFragment : BaseFragment() {

    private var binding: PregnancySharingStartBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val getBinding: PregnancySharingStartBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = PregnancySharingStartBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the old view tree while the fragment
        // instance stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromBundle throws IllegalArgumentException if "startDate" is missing or null, or if
        // "birthDate" is missing, so the screen fails here rather than later on a click.
        val navArgs = SharingStartFragmentArgs.fromBundle(requireArguments())

        with(getBinding) {
            noThanksLabel.setOnClickListener {
                onShareSimpleClick(navArgs, it)
            }

            continueButton.setOnClickListener {
                onShareDetailedClick(navArgs, it)
            }
        }
    }

    //region Events

    companion object {
        /**
         * birthDate is passed before startDate, and this order has to match actionToNext's
         * parameters. The view argument is not used.
         */
        private fun SharingStartFragment.onShareDetailedClick(args: SharingStartFragmentArgs, view: View) {
            // Remaining arguments use the action's defaults
            navigateSafely(
                BirthDateFragmentDirections.actionToNext(
                    args.birthDate,
                    args.startDate
                )
            )
        }

        /**
         * The last two arguments are null and -1f; -1f is the same value
         * DeliveryVaginalBirthFragmentArgs uses when no weight is given.
         */
        private fun SharingStartFragment.onShareSimpleClick(args: SharingStartFragmentArgs, view: View) {
            navigateSafely(
                BirthDateFragmentDirections.actionNoThanks(
                    args.birthDate,
                    args.startDate,
                    null,
                    -1f
                )
            )
        }
    }

    //endregion
}
