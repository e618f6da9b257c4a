/*
 * Builds the device services and wires them into a DeviceStateMachine, keeping no state of its
 * own, so each call returns a new instance. The importer from createSpringConnectedDeviceService
 * goes into createConnectedDeviceService, and DefaultDeviceService comes back as a
 * FirmwareUpdateService. Both services and the BleClientManager are then passed to
 * createDeviceStateMachine. The state machine gets lambdas that forward to those services, not the
 * services themselves.
 */
package com.fenrolor.cacao

import android.content.Context
import android.os.Bundle
import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.data.repository.EpmRepository
import com.fenrolor.cacao.device.DefaultDeviceService
import com.fenrolor.cacao.device.DeviceCommands
import com.fenrolor.cacao.device.DeviceCommandsImpl
import com.fenrolor.cacao.device.scanForDevice
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.device.FirmwareUpdateService
import com.fenrolor.cacao.device.SpringDeviceImporter
import com.fenrolor.cacao.device.ota.DfuWrapper
import com.fenrolor.cacao.spring.model.SpringService
import com.fenrolor.cacao.util.BluetoothUtils
import com.fenrolor.cacao.util.Preconditions.Network
import sync.SpringSyncDataService
import org.joda.time.DateTime

class DeviceStateMachineModule  {

    /**
     * Wraps the importer so the state machine can call readRawData and verifyDevice on it as
     * DeviceCommands.
     */
    fun createConnectedDeviceService(springConnectedDeviceService: SpringDeviceImporter): DeviceCommands {
        return DeviceCommandsImpl(
                springConnectedDeviceService)
    }

    fun createFirmwareUpdateService(
                                    context: Context,
                                    rxBluetooth: BleClientManager,
                                    dfuWrapper: DfuWrapper,
                                    springService: SpringService,
                                    springSyncDataService: SpringSyncDataService,
                                    epmRepository: EpmRepository): FirmwareUpdateService {
        // The state machine sees only the FirmwareUpdateService type of the DefaultDeviceService
        // returned here.
        return DefaultDeviceService(context,
                rxBluetooth,
                dfuWrapper,
                springService,
                springSyncDataService,
                epmRepository)
    }


    fun createDeviceStateMachine(
                                   context: Context,
                                   rxBluetooth: BleClientManager,
                                   deviceService: FirmwareUpdateService,
                                   connectedDeviceService: DeviceCommands): DeviceStateMachine {
        // Lambdas are passed by position, so their order must match the DeviceStateMachine
        // constructor. Swapping two lambdas of the same shape, such as readRawData and
        // verifyDevice, would still compile but call the wrong service.
        return DeviceStateMachine(
                { device -> deviceService.getDeviceState(device) },
                { device -> deviceService.getUpdateStatus(device) },
                { device -> rxBluetooth.scanForDevice(device) },
                { deviceIdentity -> deviceService.getDeviceInfo(deviceIdentity)
                },
                { deviceIdentity, peripheralDevice ->
                    connectedDeviceService.readRawData(deviceIdentity, peripheralDevice) },
                { device, requirements, firmware, data ->
                    deviceService.validateFirmware(device, requirements, firmware, data)},
                { deviceIdentity, peripheralDevice ->
                    connectedDeviceService.verifyDevice(deviceIdentity, peripheralDevice) },
                { firmwareData ->
                    var stability = RemoteConfig.getInstance().firmwareStability
                    // Stability is read from RemoteConfig on every call, so a changed config
                    // applies to the next selection without rebuilding the state machine.
                    deviceService.selectFirmware(firmwareData, stability)},
                { device, version -> deviceService.setFirmwareBuild(device, version)},
                { device, firmwarePath -> deviceService.flashFirmware(device, firmwarePath) },
                {  BluetoothUtils.isBluetoothEnabled(context) },
                {  Network.isNetworkAvailable(context)},
                { device, stateCommand ->
                    val deviceState = if (stateCommand.isEmpty()) "idle" else stateCommand.get().getActionName()
                    // An empty stateCommand is reported as state "idle" with a null error
                    // description.
                    val deviceErrorState: String? = if (stateCommand.isEmpty()) null else stateCommand.get().getErrorMessage()
                    // Each event gets a fresh Bundle, so both trackEvent calls below share this
                    // one set of values.
                    val deviceParams = Bundle()
                    deviceParams.putString("device", device.objectId)
                    deviceParams.putString("state", deviceState)
                    deviceParams.putString("error_description", deviceErrorState)
                    // Milliseconds since the epoch at the moment the event is built.
                    deviceParams.putLong("epoch", DateTime.now().millis)

                    val analytics = AnalyticsTracker.getInstance(context)
                    analytics.trackEvent("device_state", deviceParams)
                    // The second event name is built from the state, with dots turned into
                    // underscores: "a.b" becomes "device_state_a_b", and an empty command becomes
                    // "device_state_idle".
                    analytics.trackEvent("device_state_" + deviceState.replace(".","_"), deviceParams)
                }
        )
    }

    /**
     * Each call builds a new importer, which is then the input to createConnectedDeviceService.
     */
    fun createSpringConnectedDeviceService(springService: SpringService): SpringDeviceImporter {
        return SpringDeviceImporter(springService)
    }

}
