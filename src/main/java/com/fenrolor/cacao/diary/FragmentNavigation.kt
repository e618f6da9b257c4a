/*
 * Navigates from a fragment only when the nav controller's current destination, fragment or
 * dialog, names this fragment's class. A repeated call after the destination has changed, or any
 * other destination type, does nothing.
 */
package com.fenrolor.cacao.diary

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

fun Fragment.navigateSafely(directions: NavDirections) = findNavController().run {
    when (val destination = currentDestination) {
        is FragmentNavigator.Destination -> {
            if (this@navigateSafely::class.java.name == destination.className) {
                navigate(directions)
            }
        }
        is DialogFragmentNavigator.Destination -> {
            if (this@navigateSafely::class.java.name == destination.className) {
                navigate(directions)
            }
        }
    }
}
