/*
 * Exercises NurApi over a BleTransport and two packet parsers. The connect helper sets the
 * transport before connecting. The tests then check the reader info read at connect, streamed
 * inventory tags reaching a listener, radio settings surviving a disconnect and reconnect, and the
 * parsing of an I/O change and an extended packet.
 */
package com.evrotec.nurapi;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;

public class NurApiTest {
    /**
     * The transport must be set before connect; each test gets a newly connected api.
     */
    private static NurApi connect(BleTransport reader) throws Exception {
        NurApi api = new NurApi();
        api.setTransport(reader);
        api.connect();
        return api;
    }

    @Test
    public void connectReadsReaderInfo() throws Exception {
        NurApi api = connect(new BleTransport(BleTransport.MAC));
        assertTrue(api.isConnected());
        assertEquals("A", api.getMode());
        assertEquals(BleTransport.NAME, api.getInfo().name);
        assertEquals(BleTransport.SERIAL, api.getInfo().serial);
    }

    @Test
    public void inventoryStreamReportsTheTags() throws Exception {
        // The tag list comes from this system property, set before connecting. The set asserted at
        // the end must equal these two values exactly.
        System.setProperty("alvitor.rfid.tags", "E2000017221101441890ABCD,300833B2DDD9014000000001");
        NurApi api = connect(new BleTransport(BleTransport.MAC));
        Set<String> seen = ConcurrentHashMap.newKeySet();
        // The proxy returns null for every listener method and collects tags only from
        // inventoryStreamEvent. Being a set, it ignores tags reported more than once.
        api.setListener((NurEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NurEventListener.class}, (p, m, a) -> {
                    if (m.getName().equals("inventoryStreamEvent"))
                        for (InventoryTag t : ((InventoryStreamData) a[0]).tags) seen.add(t.toString());
                    return null;
                }));
        api.startInventoryStreaming();
        // Waits up to 50 × 100 ms, about 5 s, for both tags, then stops streaming whether or not
        // they arrived.
        for (int i = 0; i < 50 && seen.size() < 2; i++) Thread.sleep(100);
        api.stopInventoryStreaming();
        assertEquals(Set.of("E2000017221101441890ABCD", "300833B2DDD9014000000001"), seen);
    }

    @Test
    public void radioSettingsRoundTrip() throws Exception {
        BleTransport reader = new BleTransport(BleTransport.MAC);
        NurApi api = connect(reader);
        // Four settings are written, then read back only after a reconnect, so the getters must
        // report what the reader holds, not local copies.
        api.setTxLevel(7);
        api.setSession(2);
        api.setRxSensitivity(1);
        api.setReadRssiFilter(-70, -20);
        api.disconnect();
        api.connect(); // reads the setup from the reader again
        assertEquals(7, api.getTxLevel());
        assertEquals(2, api.getSession());
        assertEquals(1, api.getRxSensitivity());
        // The filter pair keeps its order: first is -70 and second is -20, as given to
        // setReadRssiFilter.
        assertEquals(-70, api.getReadRssiFilter().first);
        assertEquals(-20, api.getReadRssiFilter().second);
    }

    @Test
    public void ioChangeOfAnInputGivesItsNumber() {
        IoChangeParser trigger = new IoChangeParser();
        // The two bytes are parsed from offset 0 with length 2. The result must be an input change
        // with source 100.
        trigger.parse(new byte[]{(byte) 0xE4, 1}, 0, 2);
        assertTrue(trigger.getResult().input);
        assertEquals(100, trigger.getResult().source);
    }

    @Test
    public void extendedPacketWithIndexSkipsIt() {
        // Six bytes in, two out: the first four are consumed as header, extra comes back as 5, and
        // the last two bytes remain as payload.
        ReaderApi.ExtendedPacket p = ReaderApi.parseExtendedPacket(0x200, new byte[]{(byte) 0x80, 1, 0, 5, 9, 8});
        assertEquals(5, p.extra);
        assertArrayEquals(new byte[]{9, 8}, p.payload);
    }
}
