/*
 * Builds a two-destination navigation graph by hand, so a fragment test can run a real
 * NavController without a navigation XML. A NavHostFragment is attached first. Two fragment
 * destinations, with ids 1 and 2, are made from its FragmentNavigator, and the given action links
 * the first to the second. The graph is then set with the start arguments.
 */
package com.fenrolor.pdcore.features

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/** Hosts [first] in a NavHostFragment on [activity], its [action] leading to [next] (ids 1 and 2), started with [args]. */
fun twoStepNavHost(activity: AppCompatActivity, first: Class<out Fragment>, action: Int, next: Class<out Fragment>, args: Bundle? = null): NavHostFragment {
    val host = NavHostFragment()
    // commitNow attaches the host synchronously, so its navController and navigator provider exist
    // on the next line.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    val provider = host.navController.navigatorProvider
    val fragments = provider.getNavigator(FragmentNavigator::class.java)
    // A destination made by FragmentNavigator holds only a class name, and the fragment is
    // instantiated from it when that destination is reached.
    val firstStep = fragments.createDestination().apply { id = 1; className = first.name }
    // Navigating with this action id from destination 1 goes to destination 2.
    firstStep.putAction(action, NavAction(2))
    val nextStep = fragments.createDestination().apply { id = 2; className = next.name }
    // setGraph navigates straight to start destination 1 and gives its fragment args as arguments.
    host.navController.setGraph(NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        .apply { addDestination(firstStep); addDestination(nextStep); startDestination = 1 }, args)
    return host
}
