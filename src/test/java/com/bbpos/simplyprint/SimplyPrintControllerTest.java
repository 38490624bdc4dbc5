/*
 * Takes SimplyPrintController under Robolectric through a full session: connect, print a receipt,
 * reconnect after PrinterSocket restarts, then disconnect. A dynamic proxy implements Listener and
 * logs each callback with its arguments into a shared list. await drives the main looper until the
 * expected number of matching events appears. Each await depends on the step before it, so the
 * steps must keep this order.
 */
package com.bbpos.simplyprint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimplyPrintControllerTest {
    /**
     * Copy-on-write, because callbacks can be added from other threads while await streams over
     * the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Polls for up to 300 rounds, each running the main looper's pending tasks and then sleeping
     * 10 ms, until events starting with the name reach the expected count. It then asserts the
     * exact count, so extra matches fail too, and prints the full log as the message.
     */
    private void await(String event, int times) throws InterruptedException {
        for (int i = 0; i < 300 && events.stream().filter(e -> e.startsWith(event)).count() < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(events.toString(), times, events.stream().filter(e -> e.startsWith(event)).count());
    }

    @Test
    public void printsReceiptInChunksThenReconnectsAndStops() throws Exception {
        SimplyPrintController printer = new SimplyPrintController(RuntimeEnvironment.getApplication(),
                (SimplyPrintController.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{SimplyPrintController.Listener.class}, (p, m, a) -> {
                            // Logged as the method name plus its argument array, for example
                            // "onProgress[33]", or the bare name such as "onFinished" when a
                            // callback has no arguments.
                            events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                            return null;
                        }));
        printer.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
        await("onDeviceConnected", 1);

        // Two 13-byte lines repeated 20 times give 520 bytes. The progress values 33, 66 and 100
        // expected below show it is reported in three steps.
        byte[] receipt = "Receipt 1001\nTotal 250.00\n".repeat(20).getBytes();
        printer.startPrint(receipt);
        await("onCompleted", 1);
        // The bytes recorded by PrinterSocket must equal the receipt byte for byte, in order.
        assertArrayEquals(receipt, PrinterSocket.printed());
        assertTrue(events.toString(), events.containsAll(Arrays.asList("onProgress[33]", "onProgress[66]",
                "onProgress[100]", "onFinished", "onPrintResult[SUCCESS]")));
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("onError")));

        // No connect call follows: the second onDeviceConnected must come from the controller
        // reconnecting by itself after the socket restarts.
        PrinterSocket.restart();
        await("onDeviceConnected", 2);
        assertTrue(printer.isBluetoothConnected());

        printer.disconnect();
        await("onDisconnected", 1);
        assertFalse(printer.isBluetoothConnected());
    }
}
