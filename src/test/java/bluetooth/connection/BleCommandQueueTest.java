package bluetooth.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.command.PasswordCommand;
import bluetooth.BleUuids;
import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;
import com.fenrolor.bluetooth.exceptions.UnsupportedByFirmwareException;
import com.fenrolor.leaf.model.DeviceSummary;
import com.polidea.rxandroidble.RxBleConnection;
import device.command.CsCommandFactory;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/** Commands queued on one connection, answered with notifications made here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleCommandQueueTest {

    private final Map<String, List<String>> replies = new HashMap<>();
    private final List<String> written = new ArrayList<>();
    private final PublishSubject<byte[]> notifications = PublishSubject.create();

    private BleCommandQueue queue(String firmware) {
        RxBleConnection connection = (RxBleConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RxBleConnection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setupNotification":
                            return Observable.just(notifications.asObservable());
                        case "readCharacteristic":
                            assertEquals(BleUuids.FIRMWARE_REVISION_UUID, args[0]);
                            return Observable.just(firmware.getBytes(StandardCharsets.US_ASCII));
                        case "writeCharacteristic":
                            String command = new String((byte[]) args[1], StandardCharsets.US_ASCII);
                            written.add(command);
                            List<String> lines = replies.getOrDefault(command, new ArrayList<>());
                            // the device answers once the app listens for notifications, as after a real write
                            Schedulers.io().createWorker().schedule(() -> {
                                for (int wait = 0; !notifications.hasObservers() && wait < 200; wait++) sleep();
                                sleep();
                                for (String line : lines) notifications.onNext(line.getBytes(StandardCharsets.US_ASCII));
                            }, 50, TimeUnit.MILLISECONDS);
                            return Observable.just(args[1]).delay(20, TimeUnit.MILLISECONDS);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return new BleCommandQueue(new BleConnectionWrapper(connection));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void passwordIsSentOnceAndCommandsGetTheirReplies() {
        replies.put("pw123456", Arrays.asList("123456"));
        replies.put("s", Arrays.asList("000123 steps (Today)", "03 Rec, Act0", "3000mV,-060dbm", "24-05-01,12:30:45,0", "none"));
        BleCommandQueue queue = queue("CS10947g10");

        queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")).timeout(15, TimeUnit.SECONDS).toBlocking().single();
        queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")).timeout(15, TimeUnit.SECONDS).toBlocking().single();
        DeviceSummary summary = queue.enqueueCommand(CsCommandFactory.createSummaryCommand()).timeout(15, TimeUnit.SECONDS).toBlocking().single();

        assertEquals(Arrays.asList("pw123456", "s"), written);
        assertEquals(Integer.valueOf(3000), summary.getBatteryLevel());
    }

    @Test
    public void refusedPasswordAndOldFirmwareFailTheCommand() {
        replies.put("pw000000", Arrays.asList("Wrong!(01/05)"));
        BleCommandQueue queue = queue("CS10947f06");
        try {
            queue.enqueueCommand(new PasswordCommand(CsCommandFactory.CsVersionMatcher.of("CS10947d07"), "000000")).timeout(15, TimeUnit.SECONDS).toBlocking().single();
            fail();
        } catch (UnauthorizedException expected) {
        }
        try {
            queue.enqueueCommand(CsCommandFactory.createBasicCommand()).timeout(15, TimeUnit.SECONDS).toBlocking().single();
            fail();
        } catch (UnsupportedByFirmwareException expected) {
            assertEquals("CS10947f06", expected.getCurrentFirmware());
        }
        assertTrue(!written.contains("clrEpm"));
    }
}
