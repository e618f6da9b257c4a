/*
 * Hosts the reproductive health navigation graph and keeps the toolbar and tab bar in step with
 * the current screen. createIntent can store a destination's fragment id as an intent extra.
 * onCreate uses it as the graph's start destination, and onNewIntent navigates to it inside an
 * instance that already exists. A destination-changed listener reads flags from each destination's
 * arguments to show or hide the toolbar and tab bar. Encryption settings and process state are
 * observed only to log their class names.
 */
package com.fenrolor.cacao.diary.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.ToolbarMode
import com.fenrolor.pdcore.repository.EncryptionState
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import app.binding.MainTabbarBinding
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReproductiveHealthActivity : AppCompatActivity() {

    /**
     * Each constant carries the navigation graph id that createIntent stores in the extra and that
     * becomes the start or target destination.
     */
    enum class Destination(@IdRes val fragmentId: Int) {
        EndPregnancy(R.id.end_pregnancy_form_fragment)
    }

    /**
     * Assigned in onCreate before the destination listener is added, so updateToolbar can read it
     * safely.
     */
    lateinit var binding: MainTabbarBinding
    private val viewModel: EncryptionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainTabbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController = navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_reproductive_health)
        val directDestination = directDestination
        // Without the extra, the entry fragment starts the graph. Launching with EndPregnancy
        // makes the end pregnancy form the first screen instead.
        navGraph.setStartDestination(directDestination ?: R.id.reproductive_health_entry_fragment)
        // The start destination must be set before setGraph, because the graph opens at whatever
        // start destination it has at that moment.
        navController.setGraph(navGraph, null)
        setupToolbarAndTabBar()
        viewModel.getSettings().observe(this) { logEncryptionStatus(it) }
        viewModel.getState().observe(this) { logProcessState(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes directDestination read the new extra. Without this,
        // the extra from the original launch would be used again.
        setIntent(intent)
        // If the new intent has no extra, the current screen stays as it is.
        directDestination?.let { navController.navigate(it) }
    }

    private fun logEncryptionStatus(status: EncryptionState?) {
        Logger2.log("Reproductive health activity - encryption status: ${status?.javaClass?.simpleName}")
    }

    private fun logProcessState(state: EncryptionViewModel.EncryptionState?) {
        Logger2.log("Reproductive health activity - encryption process state: ${state?.javaClass?.simpleName}")
    }

    private val directDestination: Int?
        get() {
            val hasKey = intent.hasExtra(KEY_DIRECT_DESTINATION)
            // Null means the extra is absent, which keeps it apart from any real destination id.
            return if (hasKey) intent.getIntExtra(KEY_DIRECT_DESTINATION, -1) else null
        }

    private val navController: NavController
        get() {
            // This looks the host up again on every access and assumes the nav_host_fragment view
            // holds a NavHostFragment.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return navHostFragment.navController
        }

    private fun setupToolbarAndTabBar() {
        navController.addOnDestinationChangedListener { controller, destination, bundle ->
            updateToolbar(this@ReproductiveHealthActivity, controller, destination, bundle)
        }
    }

    private fun updateToolbar(
        activity: ReproductiveHealthActivity,
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        val visibilityKey = "toolbarDisabled"

        // Only the key's presence matters. A toolbarDisabled argument set to false still hides the
        // toolbar.
        if (bundle != null && bundle.containsKey(visibilityKey)) {
            activity.binding.toolbar.visibility = View.GONE
        } else {
            activity.binding.toolbar.visibility = View.VISIBLE
            activity.binding.toolbar.setBackButton(true) {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            // Destinations without a label fall back to the generic reproductive health title.
            val caption = destination.label?.toString()
                ?: activity.getString(R.string.reproductive_health)
            activity.binding.toolbar.configure(
                ToolbarMode.Caption,
                false,
                false,
                caption,
            )
        }
        // The tab bar shows only when withTabBar is the Boolean true. A missing key or a value of
        // another type hides it.
        val showTabBar = bundle?.get("withTabBar") as? Boolean ?: false
        activity.binding.tabbar.visibility = if (showTabBar) View.VISIBLE else View.GONE
    }

    companion object Launcher {
        private const val KEY_DIRECT_DESTINATION = "KEY_DIRECT_DESTINATION"

        fun createIntent(
            context: Context,
            destination: Destination?,
        ): Intent {
            val intent = Intent(context, ReproductiveHealthActivity::class.java)
            // An existing instance on top receives this intent instead of a new one being created.
            // onNewIntent then opens the destination the extra names.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A null destination adds no extra, so the activity opens at the entry fragment.
            if (destination != null) intent.putExtra(KEY_DIRECT_DESTINATION, destination.fragmentId)
            return intent
        }
    }
}
