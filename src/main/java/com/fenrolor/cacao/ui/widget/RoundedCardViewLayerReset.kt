/*
 * Callable that switches the given card view to software layer rendering.
 */
package com.fenrolor.cacao.ui.widget

import android.view.View

internal class RoundedCardViewLayerReset(val cardView: RoundedCardView) : () -> Unit {
    override fun invoke() {
        cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
}
