/*
 * Base fragment that reports its concrete subclass's simple name to a Koin-injected ScreenTracker
 * on each onCreate.
 */
package com.fenrolor.pdcore.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment() {
    protected val tracker by inject<ScreenTracker>()
    private val screenName = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.trackScreen(screenName)
    }
}
