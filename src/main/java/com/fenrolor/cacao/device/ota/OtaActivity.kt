/*
 * Shows a firmware update for one Spring passed in the launching intent and renders its progress.
 * A start action from OtaUpdateView calls startOta, which checks Bluetooth and then the network.
 * It then runs a sync followed by the firmware update from the device state machine, mapping each
 * FlowState to an OtaState for render. Back navigation is blocked while the machine's current
 * state for the Spring is an Update command. One Subscription field holds the running pipeline; it
 * is replaced on each start and released in onDestroy.
 */
package com.fenrolor.cacao.device.ota

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fenrolor.rxjava_traits.statemachine.StateCommand
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.device.FlowState
import com.fenrolor.cacao.device.FlowState.SyncStep
import com.fenrolor.cacao.device.stateForDevice
import com.fenrolor.cacao.device.syncOperation
import com.fenrolor.cacao.device.updateFirmwareOperation
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.util.BluetoothPermissionManager
import com.fenrolor.cacao.util.Preconditions
import rx.Observable
import rx.Subscription

class OtaActivity : AppCompatActivity() {

    private lateinit var otaView: OtaUpdateView
    private lateinit var deviceStateMachine: DeviceStateMachine
    private lateinit var spring: Spring
    /**
     * Null until the first startOta; only one pipeline is ever held, because startOta unsubscribes
     * the old one before storing a new one.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        otaView = OtaUpdateView(
            this,
            startOta = { startOta() },
            finish = {
                finish()
            },
            back = {
                onBackPressed()
            }
        )
        setContentView(otaView)

        intent.apply {
            // spring stays uninitialized without the extra; onBackPressed checks for that, but
            // startOta reads spring on its device path and needs the extra.
            if (hasExtra(EXTRA_SPRING)) {
                spring = getSerializableExtra(EXTRA_SPRING) as Spring
            }
        }

        deviceStateMachine =
            CacaoApplication.component.deviceStateMachine()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
    }

    override fun onBackPressed() {
        // With no Spring there is no device state to consult, so back behaves normally.
        if (!::spring.isInitialized) {
            super.onBackPressed()
            return
        }
        // first() reads only the current state once; while it is an Update command the press is
        // ignored and the activity stays open.
        deviceStateMachine.stateForDevice(spring)
            .asObservable()
            .first()
            .subscribe { if (it !is StateCommand.Update<*, *>) super.onBackPressed() }
    }

    private fun render(state: OtaState) {
        when (state) {
            is OtaState.ErrorState -> when (state) {
                is OtaState.ErrorState.ConnectionError -> otaView.showNoConnection()
                is OtaState.ErrorState.BluetoothOffError -> otaView.showNoBluetooth()
                is OtaState.ErrorState.UpdateError -> otaView.showGenericError()
            }
            is OtaState.Progress -> {
                // A fraction is turned into a whole percent, for example 0.33 becomes 33.
                otaView.showUpdating((100 * state.progress).toInt())
            }
            is OtaState.Idle -> otaView.showSuccess()
        }
    }

    /**
     * Every stream error shows the no-connection screen, whatever its type.
     */
    private fun showError(throwable: Throwable) {
        otaView.showNoConnection()
    }

    private fun startOta() {
        subscription?.unsubscribe()
        subscription =
            BluetoothPermissionManager(this).ensureBluetoothReady()
                .flatMapObservable { isBtEnabled ->
                    when {
                        // With Bluetooth off, a single error state is emitted and nothing touches
                        // the device.
                        isBtEnabled.not() -> Observable.just<OtaState>(OtaState.ErrorState.BluetoothOffError())
                        // Without a network the update is refused with UpdateError before any sync
                        // starts.
                        Preconditions.Network.isNetworkAvailable(this@OtaActivity).not() -> Observable.just<OtaState>(OtaState.ErrorState.UpdateError())
                        else ->
                            deviceStateMachine.syncOperation(spring)
                                // Continue even if sync operation fails
                                .onErrorReturn { FlowState.SyncState(SyncStep.Done) }
                                .concatWith(deviceStateMachine.updateFirmwareOperation(spring))
                                    .map { it.toUiState() }
                    }
                }
                .subscribe({
                    render(it)
                }, {
                    showError(it)
                })
    }

    companion object {

        @JvmField
        val EXTRA_SPRING = "OtaActivity.EXTRA_SPRING"

        @JvmStatic
        fun createIntent(context: Context, spring: Spring): Intent {
            return Intent(context, OtaActivity::class.java).apply {
                putExtra(EXTRA_SPRING, spring)
            }
        }
    }
}
