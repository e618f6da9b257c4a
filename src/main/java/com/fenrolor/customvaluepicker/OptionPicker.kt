/*
 * Shows a list of selectable options in a RecyclerView, in single or multiple choice mode, with an
 * optional selection limit and one optional exclusive option. setOptions checks and stores the
 * options. Taps reach toggleOption through the adapter's onClick. Every change ends in
 * refreshOptions, which rebuilds the adapter's option and state pairs, redraws the whole list and
 * passes selectedOptions to onChangeListener. The mode and limit are read from XML before the
 * adapter is built.
 */
package com.fenrolor.customvaluepicker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.picker.binding.MultipleChoiceItemBinding
import app.picker.binding.PickerOptionBinding
import app.picker.binding.SingleChoiceItemBinding

class OptionPicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Selected takes priority over the other two; Disabled only appears once the limit is reached.
     */
    enum class State {
        Enabled, Disabled, Selected
    }

    private val options = mutableListOf<Option>()
    private var multipleChoice: Boolean = readMultipleChoice(attrs)
    /**
     * An absent or 0 value in XML means there is no limit.
     */
    private val limit: Int? = readLimit(attrs)
    private val adapter: OptionAdapter = OptionAdapter(multipleChoice) { toggleOption(it) }
    /**
     * Setting this re-derives every row's state at once but leaves any selection already made in
     * place.
     */
    var exclusiveId: Int? = null
        set(value) {
            field = value
            refreshOptions()
        }
    /**
     * This is the same mutable list that is handed to onChangeListener, not a copy.
     */
    val selectedOptions: MutableList<Option> = mutableListOf()
    var onChangeListener: ((List<Option>) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        val binding = PickerOptionBinding.inflate(inflater, this, false)
        addView(binding.root)
        binding.optionsList.adapter = adapter
    }

    private fun readLimit(attrs: AttributeSet?): Int? {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ChoicePicker, 0, 0)
        return try {
            val limit = typedArray.getInteger(R.styleable.ChoicePicker_limit, 0)
            when (limit) {
                0 -> null
                else -> limit
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun readMultipleChoice(attrs: AttributeSet?): Boolean {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ChoicePicker, 0, 0)
        return try {
            typedArray.getBoolean(R.styleable.ChoicePicker_multiple_choice, false)
        } finally {
            typedArray.recycle()
        }
    }

    inner class OptionAdapter(
        private val multipleChoice: Boolean,
        private val onClick: (Option) -> Unit
    ) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        val items: MutableList<Pair<Option, State>> = mutableListOf()

        inner class OptionViewHolder(private val binding: ViewBinding) :
            RecyclerView.ViewHolder(binding.root) {

            private fun bindMultiChoice(
                binding: MultipleChoiceItemBinding,
                option: Option,
                isSelected: Boolean,
                isEnabled: Boolean
            ) {

                binding.apply {
                    caption.text = resources.getString(option.getCaptionRes())

                    listOf(
                        binding.root,
                        caption,
                        checkbox
                    ).forEach {
                        it.isEnabled = isEnabled
                        it.isSelected = isSelected
                    }
                }
            }

            private fun bindSingleChoice(
                binding: SingleChoiceItemBinding,
                option: Option,
                isSelected: Boolean
            ) {
                binding.apply {
                    caption.text = resources.getString(option.getCaptionRes())
                    root.isSelected = isSelected
                }
            }

            // Disabled only matters in multiple choice; single choice rows show only whether they
            // are selected.
            fun bind(option: Option, state: State) {
                val isSelected = state == State.Selected
                val isEnabled = state != State.Disabled

                // The cast relies on onCreateViewHolder having read the same outer flag when it
                // chose the layout.
                if (this@OptionPicker.multipleChoice) {
                    bindMultiChoice(binding as MultipleChoiceItemBinding, option, isSelected, isEnabled)
                } else {
                    bindSingleChoice(binding as SingleChoiceItemBinding, option, isSelected)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            // The layout follows the picker's current mode rather than viewType. getItemViewType
            // changes with the mode, so RecyclerView does not reuse a holder with the other layout
            // after enableMultipleChoice.
            val binding: ViewBinding = if (this@OptionPicker.multipleChoice) {
                MultipleChoiceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            } else {
                SingleChoiceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            return OptionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item.first, item.second)
            // The listener captures the option bound here; every change calls
            // notifyDataSetChanged, so visible rows are rebound with current items.
            holder.itemView.setOnClickListener {
                onClick(item.first)
            }
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int =
            if (this@OptionPicker.multipleChoice) 1 else 0

    }

    private fun toggleOption(option: Option) {
        // Example with limit 2 and exclusive id 9: picking 1 and then 2 selects both, and picking
        // 3 then does nothing. Picking 9 leaves only 9. Picking 1 again selects 1 and drops 9.
        if (multipleChoice) {
            val optionSelected = selectedOptions.contains(option)

            when {
                optionSelected -> selectedOptions.remove(option)
                // The exclusive option replaces every other selection
                !optionSelected && (exclusiveId == option.getOptionId()) -> {
                    selectedOptions.clear()
                    selectedOptions.add(option)
                }
                !optionSelected && (limit == null || limit > selectedOptions.size) -> {
                    selectedOptions.add(option)
                    selectedOptions.removeAll { it.getOptionId() == exclusiveId }
                }
            }
        } else {
            // Tapping the selected option clears the selection; tapping another one replaces it.
            val optionSelected = selectedOptions.contains(option)
            selectedOptions.clear()
            if (!optionSelected) selectedOptions.add(option)
        }

        // Runs even when the tap changed nothing, so the listener can fire with an unchanged
        // selection.
        refreshOptions()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshOptions() {
        val options = adapter.items
        options.clear()
        options.addAll(this.options.map { option ->
            // Once the limit is reached only the exclusive option stays selectable
            val state = when {
                selectedOptions.contains(option) -> State.Selected
                (limit ?: Int.MAX_VALUE) <= selectedOptions.size -> when {
                    exclusiveId == option.getOptionId() -> State.Enabled
                    else -> State.Disabled
                }
                else -> State.Enabled
            }
            Pair(option, state)
        })
        adapter.notifyDataSetChanged()
        onChangeListener?.invoke(selectedOptions)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableMultipleChoice() {
        // Only switches one way; the whole list is redrawn so rows are recreated with the multiple
        // choice layout.
        multipleChoice = true
        adapter.notifyDataSetChanged()
    }

    fun setOptions(options: List<Option>, preselected: List<Option> = emptyList()) {

        // The checks run in this order and the first one that fails throws. Duplicates are judged
        // by id alone, while containsAll compares whole options, so each preselected option must
        // match both id and caption.
        val errorMsg = when {
            (preselected.size > 1 && !multipleChoice) -> "Can't preselect multiple options for single choice picker!"
            options.map { it.getOptionId() }
                .let { idList -> idList.size != idList.toSet().size } -> "Options id's must be unique!"
            !options.containsAll(preselected) -> "Can't select non existing options!"
            else -> null
        }

        if (errorMsg != null) throw UnsupportedOperationException(errorMsg)

        // Appends to any options and selection already stored, so a second call adds to them
        // rather than replacing them.
        this.options.addAll(options)
        this.selectedOptions.addAll(preselected)
        refreshOptions()
    }
}
