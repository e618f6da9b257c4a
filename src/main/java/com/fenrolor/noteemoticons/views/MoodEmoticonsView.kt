/*
 * Returns Mood.getAll() as the items for the MultipleSelectionView base. @JvmOverloads creates
 * both the (Context) and (Context, AttributeSet) constructors used by inflation and by code.
 */
package com.fenrolor.noteemoticons.views

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.base.MultipleSelectionView
import com.fenrolor.noteemoticons.model.Mood
import emoticon.EmoticonItem

class MoodEmoticonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MultipleSelectionView(context, attrs) {

    override fun getItems(): List<EmoticonItem> = Mood.getAll()
}
