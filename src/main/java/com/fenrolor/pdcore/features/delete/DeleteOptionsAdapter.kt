/*
 * Shows delete options as switch rows in a RecyclerView and tracks which ones are selected. The
 * first row toggles all rows at once, and every other row toggles only itself. Each toggle changes
 * selectedOptions. publishSelection then posts that list to selectionLiveData and rebinds every
 * row. onBindViewHolder reads each switch's checked state back from the list.
 */
package com.fenrolor.pdcore.features.delete

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DataDeleteSwitchBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.utils.makeClickable

class DeleteOptionsAdapter(private val options: List<Pair<DeleteOption, String>>) :
    RecyclerView.Adapter<DeleteOptionsAdapter.OptionViewHolder>() {

    /**
     * Starts as an empty list. After each toggle, observers receive the internal selectedOptions
     * list object itself.
     */
    val selectionLiveData: MutableLiveData<List<DeleteOption>> = MutableLiveData(listOf())
    private val selectedOptions = mutableListOf<DeleteOption>()

    class OptionViewHolder(val binding: DataDeleteSwitchBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun areAllOptionsSelected(): Boolean {
        // The ALL entry itself is not counted
        return selectedOptions.containsAll(options.filter { it.first != DeleteOption.ALL }
            .map { it.first })
    }

    /**
     * Deselecting any option also drops ALL, because the set is no longer complete. Example: with
     * options ALL, A and B all selected, toggling B leaves only A. If a change leaves every
     * non-ALL option selected, ALL is added after publishing.
     */
    private fun toggleOption(key: DeleteOption) {
        if (selectedOptions.contains(key)) {
            selectedOptions.remove(DeleteOption.ALL)
            selectedOptions.remove(key)
        } else {
            selectedOptions.add(key)
        }
        publishSelection()
        if (areAllOptionsSelected()) {
            selectedOptions.add(DeleteOption.ALL)
        }
    }

    /**
     * Clearing before adding keeps duplicates out of the list. Each option's key is added,
     * including the first row's own key, so that row also shows as checked.
     */
    private fun toggleAll(key: DeleteOption) {
        if (selectedOptions.contains(key)) {
            selectedOptions.clear()
        } else {
            selectedOptions.clear()
            for (option in options) {
                selectedOptions.add(option.first)
            }
        }
        publishSelection()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun publishSelection() {
        selectionLiveData.postValue(selectedOptions)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding =
            DataDeleteSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.makeClickable()
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = options.toList()[position]
        val binding = holder.binding
        binding.caption.text = item.second
        val key = item.first
        binding.itemSwitch.isChecked = selectedOptions.contains(key)
        // Position 0 gets a grey background and calls toggleAll. Every other position gets a white
        // background and calls toggleOption.
        if (position == 0) {
            binding.root.setBackgroundColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.light_gray_7,
                    null
                )
            )
            binding.root.setOnClickListener { toggleAll(key) }
            binding.itemSwitch.setOnClickListener { toggleAll(key) }
        } else {
            binding.root.setBackgroundColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.white,
                    null
                )
            )
            binding.root.setOnClickListener { toggleOption(key) }
            binding.itemSwitch.setOnClickListener { toggleOption(key) }
        }
    }

}
