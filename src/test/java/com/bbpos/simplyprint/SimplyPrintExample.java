package com.bbpos.simplyprint;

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

/**
 * README example (Android under Robolectric): a receipt of a few lines printed on the printer
 * stand-in; prints each listener event, then what the printer printed.
 */
@RunWith(RobolectricTestRunner.class)
public class SimplyPrintExample {
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Runs the app's main thread until the listener heard event (at most 3 s). */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 300 && events.stream().noneMatch(e -> e.startsWith(event)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void print() throws Exception {
        SimplyPrintController printer = new SimplyPrintController(RuntimeEnvironment.getApplication(),
                (SimplyPrintController.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{SimplyPrintController.Listener.class}, (p, m, a) -> {
                            events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                            System.out.println(events.get(events.size() - 1));
                            return null;
                        }));
        printer.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
        await("onDeviceConnected");
        printer.startPrint("Receipt R-1001\nCash on delivery\nTotal 250.00\n".getBytes());
        await("onCompleted");
        System.out.print("printer printed:\n" + new String(PrinterSocket.printed()));
        printer.disconnect();
        await("onDisconnected");
    }
}
