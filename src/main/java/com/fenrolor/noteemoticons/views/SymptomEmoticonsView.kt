/*
 * Returns Symptom.getAll(), in declaration order, as the items for the MultipleSelectionView base.
 * @JvmOverloads creates both the (Context) and (Context, AttributeSet) constructors for inflation.
 */
package com.fenrolor.noteemoticons.views

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.base.MultipleSelectionView
import com.fenrolor.noteemoticons.model.Symptom
import emoticon.EmoticonItem

class SymptomEmoticonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MultipleSelectionView(context, attrs) {

    override fun getItems(): List<EmoticonItem> = Symptom.getAll()
}
