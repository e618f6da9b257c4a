package com.fenrolor.cacao.device.model

import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.Version
import rx.Single
import java.util.Date

/**
 * Every operation returns a Single rather than a plain value, including those with only Unit to
 * report.
 */
interface DeviceOperations {
    /**
     * Sync a datetime to Device

     * @param time to be synced to device
     */
    fun syncTime(time: Date): Single<Unit>

    fun getSerialNumber(): Single<String>

    /**
     * Read raw file from device
     */
    fun readRawData(): Single<List<ByteArray>>

    fun reset(): Single<Unit>

    fun updateFirmware(configuration: FirmwareConfiguration): Single<Unit>

    fun enterDfuMode(): Single<Unit>

    fun exitDfuMode(): Single<Unit>

    fun getFirmwareVersion(): Single<Version>

    fun getDeviceDate(): Single<Date>
}
