package com.fenrolor.cacao.device.model

import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.Version
import rx.i_2
import java.util.Date

/**
 * Every operation returns an i_2 rather than a plain value, including those with only Unit to
 * report.
 */
interface DeviceOperations {
    /**
     * Sync a datetime to Device

     * @param time to be synced to device
     */
    fun syncTime(time: Date): i_2<Unit>

    fun getSerialNumber(): i_2<String>

    /**
     * Read raw file from device
     */
    fun readRawData(): i_2<List<ByteArray>>

    fun reset(): i_2<Unit>

    fun updateFirmware(configuration: FirmwareConfiguration): i_2<Unit>

    fun enterDfuMode(): i_2<Unit>

    fun exitDfuMode(): i_2<Unit>

    fun getFirmwareVersion(): i_2<Version>

    fun getDeviceDate(): i_2<Date>
}
