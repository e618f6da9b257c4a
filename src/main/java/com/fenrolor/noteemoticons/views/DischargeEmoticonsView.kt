/*
 * Returns Discharge.getAll() as the items for the SingleSelectionView base. @JvmOverloads creates
 * both the (Context) and (Context, AttributeSet) constructors for inflation and code.
 */
package com.fenrolor.noteemoticons.views

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.base.SingleSelectionView
import com.fenrolor.noteemoticons.model.Discharge
import emoticon.EmoticonItem

class DischargeEmoticonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SingleSelectionView(context, attrs) {

    override fun getItems(): List<EmoticonItem> = Discharge.getAll()
}
