/*
 * Returns Supplements.getAll() as the items for the MultipleSelectionView base. @JvmOverloads
 * creates both the (Context) and (Context, AttributeSet) constructors for inflation and code.
 */
package com.fenrolor.noteemoticons.views

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.base.MultipleSelectionView
import com.fenrolor.noteemoticons.model.Supplements
import emoticon.EmoticonItem

class SupplementsEmoticonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MultipleSelectionView(context, attrs) {

    override fun getItems(): List<EmoticonItem> = Supplements.getAll()
}
