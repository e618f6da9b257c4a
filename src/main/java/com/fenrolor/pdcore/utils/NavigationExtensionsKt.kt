/*
 * Adds a way for a Fragment to navigate that works only while it is the screen the NavController
 * shows.
 */
package com.fenrolor.pdcore.utils

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

/**
 * Navigation runs only when the current destination, whether a fragment or a dialog destination,
 * names this fragment's class. A call from a fragment that is no longer current does nothing,
 * rather than navigating from whatever is now shown. Any other kind of destination, or no
 * destination at all, is ignored.
 */
fun Fragment.navigateSafely(directions: NavDirections) {
    findNavController().apply {
        when (val currentNavDestination = currentDestination) {
            is FragmentNavigator.Destination -> {
                if (this@navigateSafely::class.java.name == currentNavDestination.className) {
                    navigate(directions)
                }
            }
            is DialogFragmentNavigator.Destination -> {
                if (this@navigateSafely::class.java.name == currentNavDestination.className) {
                    navigate(directions)
                }
            }
            else -> { }
        }
    }
}
