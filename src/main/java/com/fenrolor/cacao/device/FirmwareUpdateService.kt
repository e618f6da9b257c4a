/*
 * Contract for the firmware side of device handling. It covers choosing and flashing firmware,
 * reading device state, info and update status, scanning by device type, and checking firmware
 * against sync requirements. Every method returns an Rx Single except flashFirmware, which returns
 * an Observable of Double values.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.data.model.Stability
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import fenrolor.rxjava_traits.statemachine.StateCommand
import rx.Observable
import rx.Single
import java.net.URI

interface FirmwareUpdateService {
    fun flashFirmware(device: DeviceIdentity, localUri: URI): Observable<Double>

    /**
     * The triple holds the chosen package, its configuration and a URI.
     */
    fun selectFirmware(
        device: DeviceIdentity,
        stability: Stability
    ): Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>>

    fun getDeviceState(device: DeviceIdentity): Single<FlowState>

    fun getDeviceInfo(device: DeviceIdentity): Single<AssignResult>

    /**
     * Returns a StateCommand, so the implementation decides the state machine's next step from the
     * requirements, the firmware string and the raw data.
     */
    fun validateFirmware(
        device: PeripheralDevice,
        requirements: FlowState.SyncStep.SyncRequirements,
        firmware: String,
        rawData: List<ByteArray>
    ): Single<StateCommand<PeripheralDevice, FlowState>>

    fun getUpdateStatus(device: DeviceIdentity): Single<DeviceUpdateStatus>

    /**
     * Scans only for devices of the given type.
     */
    fun scanDevices(type: DeviceType): Single<DeviceScanResult>

    fun setFirmwareBuild(device: DeviceIdentity, build: Int): Single<Unit>
}
