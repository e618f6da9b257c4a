/*
 * Hosts the diary's navigation graph, which starts either at the diary home screen or directly at
 * one of the Destination screens with a date argument. It keeps a shared toolbar in step with the
 * current destination and with the view model's selected date. Navigation is built only when
 * proceed runs, and onCreate hands proceed to observeMigration. A one-off message from the intent
 * is shown in onResume, and its id is kept across recreation so the same message is not shown
 * again. Date picks in the toolbar reach the view model through a subscription that lives from
 * onStart to onStop.
 */
package com.fenrolor.cacao.diary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.home.view.HomeActivity
import com.fenrolor.cacao.ui.widget.ToolbarMode
import com.fenrolor.pdcore.features.encryption.EncryptionCompletionListener
import com.fenrolor.pdcore.viewmodel.HomeDataState
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import com.fenrolor.cacao.diary.ActivityDiaryBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.lang.kotlin.plusAssign
import rx.subscriptions.CompositeSubscription
import java.util.UUID

class DiaryActivity : AppCompatActivity(), EncryptionCompletionListener {

    /**
     * Filled in onStart and emptied in onStop, so the toolbar date subscription exists only while
     * the activity is started.
     */
    private val subscriptions = CompositeSubscription()

    private val viewModel: HomeViewModel by viewModel()

    /**
     * Id of the last message shown; it is saved and restored so rotation or a repeated onResume
     * does not show the same message again.
     */
    private var messageId: String? = null

    private lateinit var binding: ActivityDiaryBinding

    companion object {
        fun createIntent(
            context: Context,
            destination: Destination? = null,
            date: LocalDate? = null
        ): Intent {
            return createMessageIntent(context = context, destination = destination, date = date)
        }

        fun createMessageIntent(
            context: Context,
            destination: Destination? = null,
            date: LocalDate? = null,
            messageCaption: String? = null,
            messageContent: String? = null
        ): Intent {
            return Intent(context, DiaryActivity::class.java).apply {
                // Because of CLEAR_TOP together with SINGLE_TOP, a running DiaryActivity is reused
                // and receives the intent through onNewIntent instead of being stacked again.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                val args = Bundle()
                destination?.let { putExtra(KEY_DIRECT_DESTINATION, it.fragmentId) }
                date?.let { putExtra(KEY_DATE, it) }

                messageCaption?.let { putExtra(KEY_MESSAGE_CAPTION, it) }
                messageContent?.let {
                    // Each message gets a fresh random id, so an identical message sent later
                    // still counts as new. A caption without content gets no id and is never
                    // shown.
                    putExtra(KEY_MESSAGE_ID, UUID.randomUUID().toString())
                    putExtra(KEY_MESSAGE_CONTENT, messageContent)
                }

                putExtras(args)
            }
        }

        private const val KEY_DIRECT_DESTINATION = "KEY_DIRECT_DESTINATION"
        private const val KEY_MESSAGE_ID = "KEY_MESSAGE_ID"
        private const val KEY_MESSAGE_CAPTION = "KEY_MESSAGE_CAPTION"
        private const val KEY_MESSAGE_CONTENT = "KEY_MESSAGE_CONTENT"
        private const val KEY_DATE = "KEY_DATE"
    }

    private val navController: NavController
        get() {
            // Looked up again on every access; the cast fails unless the layout holds a
            // NavHostFragment in that container.
            val navFragment = supportFragmentManager.findFragmentById(R.id.navigation_host_container) as NavHostFragment
            return navFragment.navController
        }

    private fun showPendingMessage() {
        val extras: Bundle = intent.extras ?: return
        // The id is recorded before content is checked, so an intent that has an id but no content
        // is marked as handled and is not looked at again.
        val messageId = extras.getString(KEY_MESSAGE_ID) ?: return
        if (messageId == this.messageId) {
            return
        }
        this.messageId = messageId
        val messageContent = extras.getString(KEY_MESSAGE_CONTENT) ?: return
        binding.messageContainer.visibility = View.VISIBLE
        binding.messageText.text = messageContent
        val messageCaption = intent.extras?.getString(KEY_MESSAGE_CAPTION)
            ?: getString(R.string.alert)
        binding.messageCaption.text = messageCaption
        binding.closeButton.setOnClickListener { hideMessage(binding) }
    }

    private fun hideMessage(binding: ActivityDiaryBinding) {
        binding.messageContainer.visibility = View.GONE
    }

    fun setupToolbar() {
        navController.addOnDestinationChangedListener { navController, _, args ->
            val startDestinationId = navController.graph.startDestination
            // True when setupNavigation made one of the Destination screens the graph's start,
            // which means the diary was opened directly at that screen; the bottom navigation bar
            // is then hidden.
            val isHomeDestination = startDestinationId in Destination.values().map { it.fragmentId }

            binding.navigationBar.visibility = if (isHomeDestination) View.GONE else View.VISIBLE

            // A destination argument named toolbarDisabled hides the toolbar, and the back-button
            // and mode setup below is skipped.
            if (args?.containsKey("toolbarDisabled") == true) {
                binding.toolbar.visibility = View.GONE
                return@addOnDestinationChangedListener
            }

            binding.toolbar.visibility = View.VISIBLE

            // Back navigation is offered unless the user is on the graph's own start screen
            val navigationEnabled = when {
                // When the diary was opened directly at a screen, the back button stays available
                // even on that start screen.
                isHomeDestination -> true
                startDestinationId == navController.currentDestination?.id -> false
                else -> true
            }

            binding.toolbar.setBackButton(navigationEnabled) {
                onBackPressedDispatcher.onBackPressed()
            }

            // If an argument is missing or has the wrong type, the toolbar uses Daily mode,
            // navigation and clicks enabled, and no caption.
            binding.toolbar.configure(
                newMode = args?.get("toolbarMode") as? ToolbarMode ?: ToolbarMode.Daily,
                withNavigation = args?.get("withNavigation") as? Boolean ?: true,
                clickable = args?.get("clickable") as? Boolean ?: true,
                caption = args?.get("toolbarCaption") as? String
            )
        }
    }

    private fun setupNavigation() {
        setupToolbar()
        // Each new view model state moves the toolbar's date to the selected date.
        viewModel.state.observe(this) { bindToolbarState(state = it) }

        val navController = navController
        val navGraph = navController.navInflater.inflate(R.navigation.diary_navigation_graph)
        val direct = getDirectDestination()
        if (direct != null) {
            navGraph.setStartDestination(direct)
            // A direct launch without a date opens on today; the date goes to the start
            // destination under the same key that the intent used.
            val date = intent.getSerializableExtra(KEY_DATE) as? LocalDate ?: LocalDate.now()
            val args = Bundle().apply { putSerializable(KEY_DATE, date) }
            navController.setGraph(navGraph, args)
            binding.toolbar.updateDisplayedDate(date)
        } else {
            // The home screen starts with no arguments, and the toolbar date comes only from the
            // view model state.
            navGraph.setStartDestination(R.id.diaryHomeFragment)
            navController.setGraph(navGraph, null)
        }
    }

    private fun getDirectDestination(): Int? {
        val id = if (intent.hasExtra(KEY_DIRECT_DESTINATION)) {
            // Gives null when the extra is absent; -1 appears only if the extra exists but does
            // not hold an Int.
            intent.getIntExtra(KEY_DIRECT_DESTINATION, -1)
        } else {
            null
        }

        return id
    }

    private fun bindToolbarState(state: HomeDataState) {
        binding.toolbar.updateDisplayedDate(state.selectedDate)
    }

    // Screens the diary can be opened at directly
    enum class Destination(@IdRes val fragmentId: Int) {
        PasswordEntry(R.id.passwordEntryScreenFragment),
        Symptoms(R.id.symptomsFragment),
        Weight(R.id.weightFragment),
        Temperature(R.id.temperatureFragment),
        Note(R.id.noteFragment)
    }

    private fun onDateSelected(date: LocalDate) {
        viewModel.setDate(date)
    }

    /**
     * Navigation is set up only here, not in onCreate, because observeMigration receives this
     * method as its callback.
     */
    private fun proceed() {
        setupNavigation()
    }

    override fun onEncryptionAccepted() {
        Intent(this, HomeActivity::class.java).apply {
            // Clearing the task means the diary and everything under it close, and the home screen
            // becomes the only activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
        }
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_to_left)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else so that showPendingMessage in onResume can skip a message
        // that was already shown.
        messageId = savedInstanceState?.getString(KEY_MESSAGE_ID)
        binding = ActivityDiaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeMigration(
            viewModel.migrationStateLive,
            findViewById<ViewGroup>(android.R.id.content),
            ::proceed
        )
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // Every activity started from here, the home screen included, slides in.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_to_left)
    }

    override fun finish() {
        super.finish()
        // The diary itself closes without animation.
        overridePendingTransition(R.anim.none, R.anim.none)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets showPendingMessage, which runs in the onResume that follows,
        // read the new message extras.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        showPendingMessage()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString(KEY_MESSAGE_ID, messageId)
    }

    override fun onStart() {
        super.onStart()
        // Dates picked in the toolbar become the view model's selected date; stream errors are
        // logged and not thrown.
        val subscription = binding.toolbar.dateSubject.subscribe(
            { onDateSelected(date = it) },
            { ErrorLogger.unhandledException(it) })
        subscriptions += subscription
    }

    override fun onStop() {
        // clear() unsubscribes but keeps the composite usable, so onStart can add to it again
        // after the next restart.
        subscriptions.clear()
        super.onStop()
    }
}
