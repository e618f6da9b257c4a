/*
 * First deletion step: lists the four DeleteOption choices with their labels through
 * DeleteOptionsAdapter. Each change in the adapter's selection updates the delete button's enabled
 * state and rebinds its click to the current selection. Pressing delete passes the chosen option
 * names on to the confirmation screen.
 */
package com.fenrolor.pdcore.features.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ReproductiveHealthDeleteDataBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely

class DeleteDataFragment : BaseFragment() {
    private var bindingField: ReproductiveHealthDeleteDataBinding? = null
    private val binding get() = bindingField!!

    private fun onItemsChanged(selected: List<DeleteOption>) {
        binding.deleteButton.isEnabled = selected.isNotEmpty()
        // Replacing the listener on every change lets the click capture the newest list; an empty
        // list still gets a listener, but the button is disabled.
        binding.deleteButton.setOnClickListener { onDeleteSelected(selected, it) }
    }

    private fun onDeleteSelected(
            selected: List<DeleteOption>,
            view: View
    ) {
        // Enum names are sent as a string array, which DeleteDataConfirmationFragment maps back
        // with DeleteOption.valueOf.
        val action = DeleteDataConfirmationFragmentDirections.toConfirm(
                selected.map { it.name }.toTypedArray()
        )
        navigateSafely(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingField = ReproductiveHealthDeleteDataBinding.inflate(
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
        val itemsIdMap = listOf(
                DeleteOption.ALL to getString(R.string.all_cycle_information),
                DeleteOption.CYCLE to getString(R.string.all_cycle_data),
                DeleteOption.PREGNANCY to getString(R.string.all_pregnancy_data),
                DeleteOption.NOTE_EVENTS to getString(R.string.notes)
        )
        val adapter = DeleteOptionsAdapter(itemsIdMap)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(SeparatorItemDecoration(requireContext()))
        adapter.selectionLiveData.observe(viewLifecycleOwner) { onItemsChanged(it) }
    }
}
