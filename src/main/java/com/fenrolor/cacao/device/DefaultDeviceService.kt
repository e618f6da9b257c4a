/*
 * Implements the device-flow operations for springs: BLE scanning checked against the server's
 * availability list, account assignment, sync-state lookup, firmware selection, download and
 * flashing, and saving raw sync data. Public methods branch on the device type or runtime class
 * and hand spring work to private helpers. These helpers chain springService, epmRepository, the
 * BLE client and the DFU wrapper as Rx Singles or Observables. A scan runs for a fixed time, keeps
 * results named like springs, removes duplicate devices, then sends their addresses in one
 * availability query. selectFirmware yields the checksum-verified local file URI that
 * flashFirmware takes.
 */
package com.fenrolor.cacao.device

import android.content.Context
import fenrolor.rxjava_traits.statemachine.StateCommand
import com.polidea.rxandroidble.scan.ScanResult as BluetoothScanResult
import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.data.model.FirmwareUpdateResult
import com.fenrolor.cacao.data.model.Stability
import com.fenrolor.cacao.data.repository.EpmRepository
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.model.analyze
import com.fenrolor.cacao.device.ota.DfuWrapper
import com.fenrolor.cacao.model.AvailableSpringResponse
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.spring.model.SpringService
import com.fenrolor.cacao.util.DownloadCache as DownloadPaths
import com.fenrolor.cqrs.query.spring.ListAvailableSpringsQuery
import app.util.BinaryUtils.removeColons
import sync.SpringSyncDataService
import java.io.File
import java.net.URI
import java.net.URL
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers

class DefaultDeviceService(
    private val context: Context,
    private val rxBluetooth: BleClientManager,
    private val dfuWrapper: DfuWrapper,
    private val springService: SpringService,
    private val springSyncDataService: SpringSyncDataService,
    private val epmRepository: EpmRepository,
) : FirmwareUpdateService {
    /**
     * Uses the scan length from DeviceScanSettings; scanWithDuration lets a caller pass another
     * length.
     */
    override fun scanDevices(type: DeviceType): Single<DeviceScanResult> =
        scanWithDuration(type, DeviceScanSettings.scanDurationInSeconds())

    /**
     * Fetches the spring again by objectId and reads only its first emission, so
     * syncRequirementsFor works on springService's copy rather than the passed identity; the other
     * two analyze branches fail with UnsupportedDeviceType.
     */
    override fun getDeviceState(device: DeviceIdentity): Single<FlowState> =
        device.analyze(
            Single.error(DeviceError.UnsupportedDeviceType),
            { Single.error(DeviceError.UnsupportedDeviceType) },
            {
                springService.springDevice(it.objectId)
                    .take(1)
                    .toSingle()
                    .flatMap { reloadedSpring -> syncRequirementsFor(reloadedSpring) }
            }
        )

    /**
     * For SPRING, assigns the identity to the current user; see assignDevice for how errors are
     * folded into the result.
     */
    override fun getDeviceInfo(device: DeviceIdentity): Single<AssignResult> =
        when (device.deviceType) {
            DeviceType.LEAF -> TODO()
            DeviceType.SPRING -> assignDevice(device)
            DeviceType.TIME -> TODO()
            DeviceType.IVY -> TODO()
            DeviceType.UNKNOWN -> TODO()
        }

    /**
     * Reads the first firmware update result and maps it to Idle or Busy via convert. Unlike
     * getDeviceState, this branches on the runtime class, so an identity that is not a Spring
     * instance fails with UnexpectedDeviceType.
     */
    override fun getUpdateStatus(device: DeviceIdentity): Single<DeviceUpdateStatus> {
        return when (device) {
            is Spring -> springService.firmwareUpdateResult(device)
                .first()
                .toSingle()
                .map { it.convert() }
            else -> Single.error(DeviceError.UnexpectedDeviceType)
        }
    }

    /**
     * Hands processDeviceEpm a callback that stores raw data for the device type, then turns its
     * Unit result into a state-machine command that moves the device to SyncStep.Done.
     */
    override fun validateFirmware(
        device: PeripheralDevice,
        requirements: FlowState.SyncStep.SyncRequirements,
        firmware: String,
        rawData: List<ByteArray>,
    ): Single<StateCommand<PeripheralDevice, FlowState>> =
        processDeviceEpm(
            device,
            requirements,
            firmware,
            rawData,
            { device, rawData ->
                when (device.deviceType) {
                    DeviceType.LEAF -> TODO()
                    DeviceType.SPRING -> saveSpringRawData(device.objectId, rawData)
                    DeviceType.TIME -> TODO()
                    DeviceType.IVY -> TODO()
                    DeviceType.UNKNOWN -> TODO()
                }
            }
        ).map { toSyncDoneState(device, it) }


    /**
     * For a Spring, finds the newest supported package for the stability, downloads and
     * checksum-checks it, and returns the package, that stability's configuration and the local
     * file URI.
     */
    override fun selectFirmware(
        device: DeviceIdentity,
        stability: Stability,
    ): Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>> {
        return when (device) {
            is Spring -> selectSpringFirmware(device, stability)
            else -> Single.error(DeviceError.UnexpectedDeviceType)
        }
    }

    override fun setFirmwareBuild(device: DeviceIdentity, build: Int): Single<Unit> =
        device.analyze(
            Single.error(DeviceError.UnsupportedDeviceType),
            { Single.error(DeviceError.UnsupportedDeviceType) },
            {
                // Deferring postpones the save until subscription, so building the Single has no
                // side effect.
                Single.defer {
                    saveSpringFirmware(
                        spring = it,
                        build = build
                    )
                }
            }
        )

    /**
     * Streams progress values from the DFU upload of the file at localUri; the SPRING branch reads
     * the Bluetooth address through PeripheralDevice.
     */
    override fun flashFirmware(device: DeviceIdentity, localUri: URI): Observable<Double> =
        when (device.deviceType) {
            DeviceType.LEAF -> TODO()
            DeviceType.SPRING -> uploadFirmwareProgress(device as PeripheralDevice, localUri)
            DeviceType.TIME -> TODO()
            DeviceType.IVY -> TODO()
            DeviceType.UNKNOWN -> TODO()
        }

    /**
     * A result with no advertised name is rejected, and the name match is case-sensitive.
     */
    private fun isSpringResult(result: BluetoothScanResult) =
        result.bleDevice.name?.contains("Spring") ?: false

    fun scanWithDuration(
        type: DeviceType,
        scanningDurationInSeconds: Long,
    ): Single<DeviceScanResult> {
        return when (type) {
            DeviceType.LEAF -> TODO()
            DeviceType.SPRING -> scanSprings(scanningDurationInSeconds)
            DeviceType.TIME -> TODO()
            DeviceType.IVY -> TODO()
            DeviceType.UNKNOWN -> TODO()
        }
    }

    private fun downloadFirmware(remoteUrl: URL, md5Checksum: String): Single<URI> {
        // defer makes the file check and download run on subscription, on the io scheduler, and
        // turns exceptions thrown by downloadFirmwareFile into error signals.
        return Single.defer {
            downloadFirmwareFile(remoteUrl, md5Checksum)
        }.subscribeOn(Schedulers.io())
    }

    private fun selectSpringFirmware(
        spring: Spring,
        stability: Stability,
    ): Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>> =
        springService.latestSupportedFirmware(spring, stability)
            .take(1)
            .toSingle()
            .flatMap {
                // The package's own URL and checksum drive the download; the triple's second
                // element looks up the chosen stability in the package's configuration map.
                downloadFirmware(it.firmware.downloadUrl, it.firmware.checksum)
                    .map { fileUrl -> Triple(first = it, second = it.stability[stability]!!, third = fileUrl) }
            }

    /**
     * springService.save runs right away when this method is called, with only the build set and
     * the other arguments null; the returned Single only signals completion.
     */
    private fun saveSpringFirmware(spring: Spring, build: Int): Single<Unit> {
        springService.save(spring, null, null, build, null)

        return Single.just(Unit)
    }

    /**
     * take with a time span ends the scan after the given seconds, so toList emits once the window
     * closes. For example, 10 seconds collects every spring advertisement seen in those 10
     * seconds. The list is then deduplicated and checked against the server.
     */
    private fun scanSprings(scanningDurationInSeconds: Long): Single<DeviceScanResult> {
        return rxBluetooth.scan()
            .observeOn(Schedulers.io())
            .filter(this::isSpringResult)
            .take(scanningDurationInSeconds, TimeUnit.SECONDS)
            .toList()
            .map(this::sortAndDeduplicate)
            .flatMap(this::toDeviceScanResult)
            .toSingle()
    }

    /**
     * Makes one availability request for all deduplicated addresses. Colons are stripped from each
     * address before it goes into the query.
     */
    private fun toDeviceScanResult(scannedDevices: List<BluetoothScanResult>): Observable<DeviceScanResult> {
        // get the bluetooth addresses of all springs in range
        val springMacAddressesInRange = scannedDevices
            .map { scan ->
                removeColons(scan.bleDevice.bluetoothDevice.address)
            }

        val springsQuery = ListAvailableSpringsQuery(springMacAddressesInRange, null)

        // check which of the scanned springs are available
        return CacaoApplication.component.springWebService().checkSpringsAvailabilityRx(springsQuery)
            // pack the available springs into a scan result together with the number of scanned devices
            .map { responses -> toScanResults(scannedDevices, responses) }
    }

    /**
     * Sorted weakest to strongest signal, so for equal bleDevice the later, stronger reading
     * overwrites the earlier one. Key order stays that of first sighting. Example: A at -80, B at
     * -70, A at -60 gives [A(-60), B(-70)].
     */
    private fun sortAndDeduplicate(scanResults: List<BluetoothScanResult>) =
        scanResults
            .sortedWith(ScanResultComparator())
            .let { scansByAddress ->
                val map = mutableMapOf<Any?, BluetoothScanResult>()
                scansByAddress.forEach {
                    map[it.bleDevice] = it
                }
                map.values.toList()
            }


    /**
     * The DFU target is incrementMacAddress of the stored address, not the stored address itself.
     */
    private fun uploadFirmwareProgress(peripheralDevice: PeripheralDevice, localUri: URI) =
        dfuWrapper.start(incrementMacAddress(peripheralDevice.bluetoothAddress), localUri)

    /**
     * Any exception from saveRawData is replaced by DeviceError.SavingRawDataFailed. On success
     * the deferred Observable emits one Unit, so toSingle completes with it.
     */
    private fun saveSpringRawData(objectId: String, rawData: String): Single<Unit> {
        return Observable.defer {
            try {
                springSyncDataService.saveRawData(objectId, rawData)
                Observable.just(Unit)
            } catch (exception: Throwable) {
                Observable.error(DeviceError.SavingRawDataFailed)
            }
        }.toSingle()
    }

    /**
     * Reads the user id at call time. Completion of assign yields AssignSuccess with the device's
     * objectId, and onErrorReturn turns any error into AssignFailure, so the returned Single does
     * not fail on assignment errors.
     */
    private fun assignDevice(device: DeviceIdentity): Single<AssignResult> {
        val userId = CacaoApplication.firebaseUserId

        return springService.assign(userId, device.objectId)
            .toSingle { toAssignSuccess(device) }
            .onErrorReturn { toAssignError(it) }
    }

    /**
     * Picks the next flow state in three cases. Missing calibration gives DeviceNotCalibrated, and
     * no current firmware gives UnsupportedFirmware. Otherwise the state is Connect, carrying the
     * calibration, the firmware's major version and the stored EPMs for that version.
     */
    private fun syncRequirementsFor(spring: Spring): Single<FlowState> =
        spring.calibration?.let { calibration ->
            springService.currentFirmware(spring)
                .take(1)
                .toSingle()
                .flatMap { firmwarePackage ->
                    if (firmwarePackage.isPresent) {
                        firmwarePackage.get().let { firmware ->
                            epmRepository.availableEpms(spring, firmware.version.major)
                                .take(1)
                                .toSingle()
                                .map {
                                    FlowState.SyncState(
                                        FlowState.SyncStep.Connect(
                                            FlowState.SyncStep.SyncRequirements(
                                                previousEpms = it.mapNotNull { it.value },
                                                apiMajorVersion = firmware.version.major,
                                                calibration = calibration
                                            )
                                        )
                                    )
                                }
                        }
                    } else {
                        Single.just<FlowState>(
                            FlowState.ErrorState(FlowState.ErrorStep.UnsupportedFirmware)
                        )
                    }
                }
        } ?: Single.just<FlowState>(FlowState.SyncState(FlowState.SyncStep.DeviceNotCalibrated))

    companion object {
        // UpToDate and OptionalUpdate report Idle; ForcedUpdate and AppNeedsUpdate report Busy.
        private fun FirmwareUpdateResult.convert(): DeviceUpdateStatus =
            when (this) {
                is FirmwareUpdateResult.UpToDate -> DeviceUpdateStatus.Idle
                is FirmwareUpdateResult.OptionalUpdate -> DeviceUpdateStatus.Idle
                is FirmwareUpdateResult.ForcedUpdate -> DeviceUpdateStatus.Busy
                is FirmwareUpdateResult.AppNeedsUpdate -> DeviceUpdateStatus.Busy
            }

        // The cache path is derived from the context and the URL string, so the same URL always
        // maps to the same file.
        private fun DefaultDeviceService.downloadFirmwareFile(
            remoteUrl: URL,
            md5Checksum: String,
        ): Single<URI> {
            val path = DownloadPaths.downloadPath(context, remoteUrl.toString())
            val file = File(path)

            // An existing file whose MD5 matches is reused without downloading; a mismatched file
            // is deleted first, and a failed delete throws.
            if (file.exists()) {
                if (DownloadPaths.md5Matches(md5Checksum, file)) {
                    return Single.just(file.toURI())
                } else if (!file.delete()) {
                    throw RuntimeException("Could not delete ${file}")
                }
            }

            // The download runs synchronously on the calling thread, the io thread when reached
            // through downloadFirmware.
            CacaoApplication.component
                .downloadRequestFactory()
                .createRequest(remoteUrl.toString(), file, null)
                .download()

            // The fresh file is verified again, and a mismatch throws ChecksumException with the
            // file path.
            return if (DownloadPaths.md5Matches(md5Checksum, file)) {
                Single.just(file.toURI())
            } else {
                throw ChecksumException(file.toString())
            }
        }

        // unit is the completion value from processDeviceEpm and is not read; the command always
        // targets SyncStep.Done.
        private fun toSyncDoneState(
            device: PeripheralDevice,
            unit: Unit,
        ) = DeviceStateMachine.update(
            device = device,
            state = FlowState.SyncState(
                FlowState.SyncStep.Done
            )
        )

        // discoveredDeviceCount counts all deduplicated scanned devices, not only available ones.
        // For example, 5 springs in range with 2 available gives a count of 5 and two SpringDevice
        // entries built from the responses.
        private fun toScanResults(
            scannedDevices: List<BluetoothScanResult>,
            responses: List<AvailableSpringResponse>,
        ) =
            DeviceScanResult(
                discoveredDeviceCount = scannedDevices.size,
                availableDevices = responses.map { response ->
                    SpringDevice(
                        objectId = response.id(),
                        deviceType = DeviceType.SPRING,
                        bluetoothAddress = response.bluetoothAddress(),
                    )
                }
            )

        private fun toAssignSuccess(device: DeviceIdentity): AssignResult =
            AssignResult.AssignSuccess(device.objectId)


        private fun toAssignError(e: Throwable): AssignResult = AssignResult.AssignFailure(e)

    }
}
