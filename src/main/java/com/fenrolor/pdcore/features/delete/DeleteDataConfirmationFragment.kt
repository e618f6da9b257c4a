/*
 * Final deletion step: the continue button enables only when the typed text equals the delete_hint
 * string. Clicking it turns the option names from the navigation arguments into a delete call on
 * the view model. The view model's delete status, observed against the view lifecycle, then drives
 * renderState between the form, a progress view, a failure message and leaving the delete graph.
 */
package com.fenrolor.pdcore.features.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import app.ui.binding.ReproductiveHealthDeleteDataConfirmBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.hideKeyboard
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel.DeleteStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteDataConfirmationFragment : BaseFragment() {
    private val viewModel by viewModel<ReproductiveHealthViewModel>()
    private var bindingField: ReproductiveHealthDeleteDataConfirmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException, so renderState must run only from the view-lifecycle observer.
     */
    private val binding get() = bindingField!!

    /**
     * Unknown leaves the view untouched, DeleteCompleted shares the Deleting progress layout,
     * Deleted leaves the graph, and any other status throws.
     */
    private fun renderState(status: DeleteStatus) {
        when (status) {
            DeleteStatus.Unknown -> {
            }
            DeleteStatus.NotDeleting -> showInitialState()
            DeleteStatus.DeleteCompleted, DeleteStatus.Deleting -> {
                binding.deleteInput.visibility = View.GONE
                binding.subCaption.visibility = View.GONE
                binding.caption.text = getString(R.string.message_deletion_in_progress)
                binding.continueButton.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
            }
            DeleteStatus.Deleted -> {
                findNavController().navigate(R.id.exitDeleteDataGraph)
            }
            DeleteStatus.DeleteFailed -> {
                binding.deleteInput.visibility = View.VISIBLE
                binding.subCaption.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.continueButton.visibility = View.VISIBLE
                binding.continueButton.isEnabled = false
                // Clearing fires the afterTextChanged listener, which compares the empty text with
                // the hint and so keeps the button disabled until the user types it again.
                binding.deleteInput.text.clear()
                binding.caption.text = getString(R.string.message_failed_to_delete_data)
            }
            else -> {
                throw UnsupportedOperationException("This state ($status) is not supported")
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        view.hideKeyboard()
        // The arguments carry enum names as strings, and valueOf throws IllegalArgumentException
        // for a name that is not a DeleteOption.
        val selectedOptions = DeleteDataConfirmationFragmentArgs.fromBundle(requireArguments())
                .selectedOptions.map { DeleteOption.valueOf(it) }
        // ALL wins over any other choice; otherwise each flag mirrors membership, e.g. [CYCLE,
        // NOTE_EVENTS] gives cycle=true, pregnancy=false, noteEvents=true.
        if (selectedOptions.contains(DeleteOption.ALL)) {
            viewModel.deleteAllData()
        } else {
            viewModel.deleteData(
                    cycle = selectedOptions.contains(DeleteOption.CYCLE),
                    pregnancy = selectedOptions.contains(DeleteOption.PREGNANCY),
                    noteEvents = selectedOptions.contains(DeleteOption.NOTE_EVENTS)
            )
        }
    }

    private fun showInitialState() {
        binding.deleteInput.visibility = View.VISIBLE
        binding.subCaption.visibility = View.VISIBLE
        binding.continueButton.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE // Be sure to dismiss progress!
        binding.deleteInput.text.clear()
        binding.caption.text = getString(R.string.delete_data_caution)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingField = ReproductiveHealthDeleteDataConfirmBinding.inflate(
                LayoutInflater.from(context), container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingField = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInitialState()
        // LiveData delivers only once the view lifecycle is started, so the first status arrives
        // after the text listener and click handler below are installed.
        viewModel.observeDeleteStatus().observe(viewLifecycleOwner) { renderState(it) }
        with(binding) {
            // Confirm is only enabled once the typed text matches the hint exactly
            deleteInput.addTextChangedListener(
                    afterTextChanged = {
                        continueButton.isEnabled = deleteInput.text.toString() ==
                                getString(R.string.delete_hint)
                    }
            )

            continueButton.setOnClickListener { onConfirmClicked(it) }
            // Starts disabled because showInitialState cleared the text before the listener
            // existed, so no match check has run yet.
            continueButton.isEnabled = false
        }
    }
}
