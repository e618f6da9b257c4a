/*
 * Round-trips a sync record holding a calibration and one voltage event through the shared Gson
 * instance. The JSON must carry the calibration as a nested object with its three numbers and must
 * include the event's value. Parsing it back must restore the data start and the calibration.
 */
package epm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.gson.model.JsonMapper;

import calibration.Calibration;

import com.fenrolor.epm.model.VoltageEvent2;

import datasync.model.DataSourceSync;

import events.EpmEvent;

import java.util.Collections;

import org.junit.Test;

/** A spring sync file as DeviceDataProcessingService writes it and SpringSyncDataService reads it back. */
public class EpmMapperTest {

    @Test
    public void syncFileCarriesCalibrationAndEventsAndReadsBackItsFields() {
        Calibration calibration = Calibration.builder().empty(1000).full(2000).time(5L).build();
        DataSourceSync<EpmMapper> sync = DataSourceSync.<EpmMapper>builder()
                .setData(EpmMapper.toData(calibration, Collections.<EpmEvent>singletonList(VoltageEvent2.create(7L, 3000))))
                .setTimestamp(9L).setDataStart(7L).setDataEnd(7L).setSourceVersion("1.2").setTimezone("UTC")
                .setAppVersion("3.3.2").setOsVersion("15").setDeviceName("phone").build();

        // typeFor supplies the parameterized type, since Gson cannot recover EpmMapper from the
        // generic class alone.
        String json = JsonMapper.defaultGson().toJson(sync, DataSourceSync.typeFor(EpmMapper.class));
        assertTrue(json, json.contains("\"calibration\":{\"empty\":1000,\"full\":2000,\"time\":5}"));
        assertTrue(json, json.contains("3000"));

        DataSourceSync<EpmMapper> read = JsonMapper.defaultGson().fromJson(json, DataSourceSync.typeFor(EpmMapper.class));
        assertEquals(7L, read.dataStart());
        assertEquals(2000, read.data().getCalibration().full());
    }
}
