/*
 * Wraps one inflated item row and sets its icon, name, click action and selected look. Selection
 * lives only in the isSelected flags of three views, so those views hold the holder's state.
 */
package com.fenrolor.noteemoticons.adapters

import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemViewBinding

class ItemViewHolder(val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    private val iconBackground = binding.iconBackground
    private val iconForeground = binding.iconForeground
    private val iconName = binding.iconName
    private val icon = binding.icon

    /**
     * True only when all three views are selected; setSelectedState always sets them together.
     */
    fun isSelected() =
        iconBackground.isSelected
                && iconName.isSelected
                && iconForeground.isSelected

    fun setIconImage(@DrawableRes drawableRes: Int) {
        icon.setImageResource(drawableRes)
    }

    fun setIconName(@StringRes stringRes: Int) {
        iconName.setText(stringRes)
    }

    /**
     * Replaces any earlier listener on the row root, so rebinding a recycled holder does not stack
     * listeners.
     */
    fun setClickListener(listener: () -> Unit) {
        binding.root.setOnClickListener { listener() }
    }

    fun setSelectedState(select: Boolean) {
        iconBackground.isSelected = select
        iconName.isSelected = select
        iconForeground.isSelected = select

        iconName.typeface =
            if (select) Typeface.DEFAULT_BOLD
            else Typeface.DEFAULT

    }


}
