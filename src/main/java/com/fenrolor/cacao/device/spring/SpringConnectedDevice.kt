/*
 * Carries out device operations by enqueuing a command on the BLE queue or reading a
 * characteristic, then turning the stream into a Single. Operations with no useful result map
 * their emission to Unit. Each operation picks its own command from the factory, so a change to a
 * device action means changing the command chosen here.
 */
package com.fenrolor.cacao.device.spring

import bluetooth.BleUuids
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.Version
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.leaf.model.AdvertisingSettings
import com.fenrolor.leaf.model.VibratePattern
import device.command.SpCommandFactory
import bluetooth.connection.BleCommandQueue
import rx.Single
import app.util.BinaryUtils
import java.util.Date

class SpringConnectedDevice(private val deviceController: BleCommandQueue) : DeviceOperations {
    // The given time is not passed on; the device command sets the time itself.
    override fun syncTime(time: Date) = deviceController.enqueueCommand(SpCommandFactory.createSetDateCommand())
        .map { }
        .toSingle()

    /**
     * The characteristic bytes are decoded as ASCII text; without first(), toSingle needs the read
     * to emit exactly one value.
     */
    override fun getSerialNumber() = deviceController.readCharacteristic(BleUuids.FIRMWARE_REVISION_UUID)
        .map { BinaryUtils.asciiString(it) }
        .toSingle()

    /**
     * The multi-packet command's result is returned as the list of raw packets.
     */
    override fun readRawData(): Single<List<ByteArray>> = deviceController
        .enqueueCommand(SpCommandFactory.createMultiPacketReadCommand())
        .toSingle()

    /**
     * This is not part of DeviceOperations, so only callers holding this class can use it.
     */
    fun readAdcCellValue() = deviceController.enqueueCommand(SpCommandFactory.createParseIntCommand()).toSingle()

    override fun reset() = deviceController
            .enqueueCommand(SpCommandFactory.createClearEpmCommand())
            .map { }
            .toSingle()

    /**
     * Only the three advertising values of the configuration are sent to the device.
     */
    override fun updateFirmware(configuration: FirmwareConfiguration): Single<Unit> {
        val advertisingSettings = AdvertisingSettings.create(configuration.advertisingInterval,
                configuration.advertisingTimeout,
                configuration.autoAdvertisingInterval)
        return deviceController.enqueueCommand(SpCommandFactory.createAdvertisementCommand(advertisingSettings))
                .map { }
                .toSingle()
    }

    override fun enterDfuMode(): Single<Unit> =
            deviceController.enqueueCommand(SpCommandFactory.createVibrateCommand(VibratePattern.PATTERN_03))
                    .map { }
                    .toSingle()

    override fun exitDfuMode() = deviceController
            .enqueueCommand(SpCommandFactory.createStartOtaCommand())
            .map {}
            .toSingle()

    /**
     * first() keeps only the first read, so toSingle always sees at most one value, which is
     * decoded as ASCII and then parsed as a Version.
     */
    override fun getFirmwareVersion(): Single<Version> = deviceController
            .readCharacteristic(BleUuids.FIRMWARE_REVISION_UUID)
            .first()
            .map { BinaryUtils.asciiString(it) }
            .map { Version.parse(it) }
            .toSingle()

    /**
     * The command's result is passed through as the device date without conversion.
     */
    override fun getDeviceDate(): Single<Date> = deviceController
            .enqueueCommand(SpCommandFactory.createGetDateCommand())
            .toSingle()
}
