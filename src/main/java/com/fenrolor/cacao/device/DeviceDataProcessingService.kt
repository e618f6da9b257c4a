/*
 * Turns the raw packets read from a device into stored records and a queued upload.
 * processDeviceEpm dispatches on device type, and only SPRING has a processing path.
 * processSpringEpmData takes repositories from the application component and builds save
 * callbacks, which buildSpringEpmSync chains. The packets are decoded into events, battery
 * readings are stored, liquid intakes are computed with earlier packets as context, and the events
 * are serialized as DataSourceSync JSON. The writes run in a fixed order: intakes, last sync date,
 * raw JSON, then the packet enqueue.
 */
package com.fenrolor.cacao.device

import android.os.Build

import epm.EpmMapper

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Epm
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.spring.model.SpringRepository
import com.fenrolor.cacao.util.diagnostics.DeviceInfo
import com.fenrolor.epm.model.VoltageEvent2

import datasync.model.DataSourceSync

import calibration.Calibration

import com.fenrolor.cacao.device.FlowState.SyncStep.SyncRequirements

import intake.LiquidIntakeCalculator

import app.packet.PacketDecoder
import app.packet.SampleTimeAligner

import events.EpmEvent

import app.gson.model.JsonMapper

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import rx.Single

fun processDeviceEpm(
    device: DeviceIdentity,
    requirements: SyncRequirements,
    firmware: String,
    epm: List<ByteArray>,
    saveRawData: (DeviceIdentity, String) -> Single<Unit>
): Single<Unit> =
    when (device.deviceType) {
        // Every type except SPRING throws at call time, before any Single exists, so the caller
        // gets a thrown exception rather than onError.
        DeviceType.LEAF -> throw NotImplementedError()
        DeviceType.TIME -> throw NotImplementedError()
        DeviceType.SPRING -> processSpringEpmData(device, requirements, firmware, epm, saveRawData)
        DeviceType.IVY -> throw NotImplementedError()
        DeviceType.UNKNOWN -> throw NotImplementedError()
    }

fun processSpringEpmData(
    device: DeviceIdentity,
    requirements: SyncRequirements,
    firmware: String,
    epm: List<ByteArray>,
    saveRawData: (DeviceIdentity, String) -> Single<Unit>
): Single<Unit> {
    // Repositories are fetched when this function is called, outside the deferred work.
    val injector = CacaoApplication.component
    val springRepository = injector.springRepository()
    val liquidIntakeRepository = injector.liquidIntakeRepository()
    val epmRepository = injector.epmRepository()

    // Deferred so that the sync date is written only when the chain reaches this step.
    val saveSyncDate = { spring: Spring, date: DateTime ->
        Single.defer {
            springRepository.save(spring.objectId, lastSyncDate = date)
            Single.just(Unit)
        }
    }

    // The stored Epm keeps the raw packets and the major API version, and is stamped with the time
    // the step runs.
    val enqueueLatestEpm = { deviceIdentity: DeviceIdentity, majorApiVersion: Int, epmPackets: List<ByteArray> ->
        Single.defer {
            val time = DateTime.now()
            val prepared = Epm(epmPackets, time)
            epmRepository.save(prepared, deviceIdentity, majorApiVersion)
            Single.just(Unit)
        }
    }

    // Because of the deferral, decoding, battery saving and intake calculation happen at
    // subscription, and exceptions thrown while building the chain arrive as errors of the Single.
    return Single.defer {
        buildSpringEpmSync(
            device = device,
            requirements = requirements,
            epm = epm,
            springRepository = springRepository,
            firmware = firmware,
            liquidIntakeRepository = liquidIntakeRepository,
            syncDateSaver = saveSyncDate,
            rawDataSaver = saveRawData,
            epmEnqueuer = enqueueLatestEpm)
    }
}

private fun buildSpringEpmSync(
    device: DeviceIdentity,
    requirements: SyncRequirements,
    epm: List<ByteArray>,
    springRepository: SpringRepository,
    firmware: String,
    liquidIntakeRepository: LiquidIntakeRepository,
    syncDateSaver: (Spring, DateTime) -> Single<Unit>,
    rawDataSaver: (DeviceIdentity, String) -> Single<Unit>,
    epmEnqueuer: (DeviceIdentity, Int, List<ByteArray>) -> Single<Unit>
): Single<Unit> {
    // Devices that are not a Spring fail with UnsupportedDeviceType before anything is decoded or
    // saved.
    val spring: Spring = device as? Spring ?: throw DeviceError.UnsupportedDeviceType
    val packetDecoder = PacketDecoder()

    // Earlier packets are decoded only to give the intake calculator context; they are not
    // time-shifted or saved.
    val oldEvents = ArrayList<EpmEvent>().apply {
        for (previous in requirements.previousEpms) {
            addAll(packetDecoder.decode(previous.bytes))
        }
    }
    // Only the new packets have their timestamps shifted against the current wall-clock time.
    val events = packetDecoder.decode(epm).let {
        SampleTimeAligner.shiftTimestamps(it, DateTime.now().millis)
    }

    // Battery statuses are saved before the returned chain runs, so they persist even if a later
    // step fails.
    val batteryReadings = events.filterIsInstance(VoltageEvent2::class.java)
    springRepository.saveBatteryStatuses(device.objectId,
        batteryReadings.map { BatteryStatus(it.timestamp, it.voltage) })

    // A missing empty or full calibration value defaults to 0; the time is kept as epoch millis.
    val calibration: Calibration = Calibration.builder()
        .empty(requirements.calibration.empty() ?: 0)
        .full(requirements.calibration.full() ?: 0)
        .time(requirements.calibration.time().millis)
        .build()
    val timestamp = System.currentTimeMillis()
    val dataSourceSyncBuilder = DataSourceSync.builder<EpmMapper>()
        .setData(EpmMapper.toData(calibration, events))
        .setTimestamp(timestamp)
        .setSourceVersion(firmware)
        .setTimezone(DateTimeZone.getDefault().id)
        .setAppVersion("3.3.2")
        .setOsVersion(Build.VERSION.RELEASE)
        .setDeviceName(DeviceInfo.get())
    // The data range runs from the first to the last event in list order; for example, events at
    // 1000 and 5000 give start 1000 and end 5000. With no events, both equal the sync timestamp.
    if (events.size > 0) {
        dataSourceSyncBuilder.setDataStart(events[0].timestamp)
        dataSourceSyncBuilder.setDataEnd(events[events.size - 1].timestamp)
    } else {
        dataSourceSyncBuilder.setDataStart(timestamp)
        dataSourceSyncBuilder.setDataEnd(timestamp)
    }

    val dataSourceSync = dataSourceSyncBuilder.build()
    // Passing the parameterized type lets Gson serialize the generic DataSourceSync with its
    // EpmMapper payload.
    val epmData = JsonMapper
        .defaultGson()
        .toJson(dataSourceSync, DataSourceSync.typeFor(EpmMapper::class.java))
    // Each flatMap runs only after the previous Single succeeds, so an error skips the remaining
    // writes.
    return Single.defer {
        saveLiquidIntakes(
            device,
            oldEvents,
            events,
            calibration,
            liquidIntakeRepository
        )
    }.flatMap {
        syncDateSaver(spring, DateTime.now())
    }.flatMap {
        rawDataSaver(spring, epmData)
    }.flatMap {
        // The enqueued packets are the raw new ones, not the decoded or shifted events.
        epmEnqueuer(spring, requirements.apiMajorVersion, epm)
    }
}

/**
 * Intakes are inserted synchronously one by one; the returned Single only signals that they are
 * done.
 */
private fun saveLiquidIntakes(
    device: DeviceIdentity,
    oldEvents: List<EpmEvent>,
    newEvents: List<EpmEvent>,
    calibration: Calibration,
    liquidIntakeRepository: LiquidIntakeRepository
): Single<Unit> {
    val liquidIntakeCalculator = liquidIntakeCalculator(device.objectId)
    val liquidIntakes = liquidIntakeCalculator.calculate(oldEvents, newEvents, calibration)
    liquidIntakes.forEach {
        liquidIntakeRepository.insertV1(it)
    }
    return Single.just(Unit)
}

/**
 * The calculator builds each intake with this device's objectId bound in.
 */
private fun liquidIntakeCalculator(id: String): LiquidIntakeCalculator<LiquidIntake> =
    LiquidIntakeCalculator { l, d -> createLiquidIntake(id, l, d) }

/**
 * Each intake is tagged with source SPRING and unit litre, and its epoch millis timestamp becomes
 * a DateTime.
 */
private fun createLiquidIntake(id: String, timestamp: Long, value: Double) =
        LiquidIntake("SPRING", id, DateTime(timestamp), value, "litre")
