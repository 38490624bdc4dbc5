package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/**
 * The reader's accessory (handle, battery, barcode engine), reached with command 85: sub-command
 * 1 config, 2 battery, 3 disconnect indication, 4 barcode read. A barcode read answers with event
 * BARCODE_EVENT: result 0 read (then the text), else nothing read.
 */
public class AccessoryApi {
    public static final int BARCODE_EVENT = 145;
    private final NurApi api;

    public AccessoryApi(NurApi api) {
        this.api = api;
    }

    private ByteBuffer exchange(int sub, byte... params) throws Exception {
        byte[] p = new byte[params.length + 1];
        p[0] = (byte) sub;
        System.arraycopy(params, 0, p, 1, params.length);
        byte[] r = api.customCommand(85, p);
        return ByteUtils.wrap(r, 0, r.length);
    }

    public Config getConfig() throws Exception {
        Config c = new Config();
        c.deviceName = ByteUtils.getString(exchange(1));
        return c;
    }

    public BatteryInfo getBatteryInfo() throws Exception {
        ByteBuffer in = exchange(2);
        BatteryInfo b = new BatteryInfo();
        b.percentage = in.get();
        b.voltage = in.getShort();
        return b;
    }

    public void setDisconnectIndication(int mode) throws Exception {
        exchange(3, (byte) mode);
    }

    public void readBarcodeAsync() throws Exception {
        exchange(4);
    }

    public static class Config {
        public String deviceName = "";
    }

    public static class BatteryInfo {
        public int percentage, voltage;

        public String getSummary() {
            return percentage + "%, " + voltage + " mV";
        }
    }
}
