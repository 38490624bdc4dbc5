package com.evrotec.nurapi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the SDK's Bluetooth LE link and the reader at its end (no radio or reader here).
 * It answers the commands as a reader does (framing in ByteUtils), keeps its setup, and streams
 * inventory rounds of the tags a run gives it in the system property alvitor.rfid.tags (EPCs in
 * hex, comma-separated, read at connect). Its barcode scanner sees alvitor.rfid.barcode (none
 * when unset). scan() lists the readers in range: this one.
 */
public class BleTransport implements Transport {
    public static final String NAME = "NUR Stand-in", SERIAL = "SR1001", MAC = "00:11:22:33:44:55";

    private final String address;
    private final LinkedBlockingQueue<byte[]> out = new LinkedBlockingQueue<>();
    private final SetupConfig setup = new SetupConfig();
    private final List<byte[]> tags = new ArrayList<>();
    private volatile boolean connected, streaming;
    private byte[] pending;

    public BleTransport(String address) {
        this.address = address;
    }

    public static List<String> scan() {
        return Collections.singletonList("type=BLE;addr=" + MAC + ";name=" + NAME + ";serial=" + SERIAL);
    }

    @Override
    public void connect() throws Exception {
        if (!MAC.equalsIgnoreCase(address)) throw new IOException("No reader at " + address);
        tags.clear();
        for (String epc : System.getProperty("alvitor.rfid.tags", "").split(","))
            if (!epc.trim().isEmpty()) tags.add(HexFormat.of().parseHex(epc.trim()));
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = streaming = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean disableAck() {
        return true;
    }

    @Override
    public int read(byte[] buffer) throws Exception {
        if (pending == null && (pending = out.poll(50, TimeUnit.MILLISECONDS)) == null) return 0;
        int n = Math.min(buffer.length, pending.length);
        System.arraycopy(pending, 0, buffer, 0, n);
        pending = n == pending.length ? null : java.util.Arrays.copyOfRange(pending, n, pending.length);
        return n;
    }

    @Override
    public int write(byte[] p, int len) throws Exception {
        if (!connected) return -1;
        int plen = ((p[1] & 0xFF) | (p[2] & 0xFF) << 8) - 2;
        int crc = (p[6 + plen] & 0xFF) | (p[7 + plen] & 0xFF) << 8;
        if (p[0] != (byte) 0xA5 || ByteUtils.crc16(p, 6, plen) != crc) return len;
        answer(p[6] & 0xFF, ByteUtils.wrap(p, 7, plen - 1));
        return len;
    }

    private void answer(int cmd, ByteBuffer in) throws Exception {
        ByteBuffer r = ByteUtils.buffer().put((byte) cmd).put((byte) 0);
        switch (cmd) {
            case 2: return; // acknowledgement of a packet of ours
            case 1: case 13: break;
            case 12: streaming = false; break;
            case 3: r.put((byte) 1); break;
            case 5: r.put((byte) 'A'); break; // mode: application
            case 9: ByteUtils.putString(r, NAME); ByteUtils.putString(r, SERIAL); ByteUtils.putString(r, ""); break;
            case 10: r.put(("Stand-in reader, ACK mode " + in.get()).getBytes(StandardCharsets.UTF_8)); break;
            case 11: r.put((byte) 1).put((byte) 0); ByteUtils.putString(r, "Internal"); break;
            case 34: {
                int mask = in.get() == 1 ? SetupCommand.read(in, setup) : in.getInt();
                r.putInt(mask);
                SetupCommand.write(r, setup, mask == 0 ? (1 << SetupCommand.FIELDS.length) - 1 : mask);
                break;
            }
            case 40: {
                boolean was = streaming;
                streaming = in.get() == 0;
                if (streaming && !was) new Thread(this::stream).start();
                break;
            }
            case 85: accessory(in.get(), in, r); break;
            default: r.put(1, (byte) 1); // invalid command
        }
        out.add(ByteUtils.frame(0, r));
    }

    /** Accessory commands: 1 config, 2 battery, 3 disconnect indication, 4 barcode read (result as event 145). */
    private void accessory(int sub, ByteBuffer in, ByteBuffer r) {
        if (sub == 1) ByteUtils.putString(r, NAME);
        if (sub == 2) r.put((byte) 80).putShort((short) 3900);
        if (sub != 4) return;
        String code = System.getProperty("alvitor.rfid.barcode", "");
        ByteBuffer e = ByteUtils.buffer().put((byte) 145).put((byte) 0).put((byte) (code.isEmpty() ? 1 : 0));
        ByteUtils.putString(e, code);
        out.add(ByteUtils.frame(1, e));
    }

    /** One round every 200 ms: each tag read once, in events of up to 100 reads. */
    private void stream() {
        long start = System.currentTimeMillis();
        for (int round = 0; streaming && connected; round++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            for (int from = 0; from == 0 || from < tags.size(); from += 100) {
                int n = Math.min(100, tags.size() - from);
                ByteBuffer r = ByteUtils.buffer().put((byte) 130).put((byte) 0).put((byte) 0)
                        .put((byte) (from == 0 ? 1 : 0)).putShort((short) n);
                for (int i = from; i < from + n; i++) {
                    byte[] epc = tags.get(i);
                    r.put((byte) (-40 - i % 30)).put((byte) (100 - 3 * (i % 30)))
                            .putShort((short) (System.currentTimeMillis() - start)).putInt(865700 + 600 * (round % 4))
                            .put((byte) 0).put((byte) epc.length).put(epc);
                }
                if (streaming) out.add(ByteUtils.frame(1, r));
            }
        }
    }
}
