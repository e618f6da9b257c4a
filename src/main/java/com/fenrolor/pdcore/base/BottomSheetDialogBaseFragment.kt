/*
 * Bottom-sheet version of BaseFragment: on each onCreate it reports the concrete subclass's simple
 * name, read when the fragment is built, to the injected ScreenTracker.
 */
package com.fenrolor.pdcore.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

abstract class BottomSheetDialogBaseFragment : BottomSheetDialogFragment() {
    protected val tracker by inject<ScreenTracker>()
    private val screenName = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.trackScreen(screenName)
    }
}
