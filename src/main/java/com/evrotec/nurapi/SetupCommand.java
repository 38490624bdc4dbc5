/*
 * Walks FIELDS so that bit i of a mask selects the public SetupConfig field named FIELDS[i], found
 * by reflection. The runtime type of that field's value decides how many ints it takes on the
 * wire. write and read are static, so other code can reuse the same coding.
 */
package com.evrotec.nurapi;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

/**
 * Reads (op 0, mask) or writes (op 1, mask and values) the reader's setup. The reply echoes the
 * mask asked for (getFlags()) and then holds the setup: its mask and values. Values follow in bit
 * order: an int, two for a pair, one for each array entry.
 */
public class SetupCommand extends BaseResponse {
    /**
     * Array order is wire order: index i is mask bit i. There are 30 names, so bits 0-29, and
     * adding or reordering a name shifts every later field. Example: mask 8 is 1<<3, which selects
     * FIELDS[3], txLevel.
     */
    public static final String[] FIELDS = ("reflectedPower rssiFilter region txLevel lbt qValue sessionId target "
            + "streamingTimeout linkFrequency encoding readTimeout blockCount bit13Value bit14Value timeWindow "
            + "typeBTimeouts bit17Pair supervisedIdle inventoryIdle inventoryRetries readerWeight em4325 antennaMask "
            + "reservedGen2 wakeup autotuneSetup gpioOutput trCycleMs transparentEmarker").split(" ");

    private final SetupConfig config;
    private final int mask;
    /**
     * The mask echoed by the reply. It stays 0 until parse() runs, and getFlags() returns it
     * instead of the packet flags.
     */
    private int echo = 0;
    private final SetupConfig result = new SetupConfig();

    public SetupCommand(int mask) {
        this(null, mask);
    }

    public SetupCommand(SetupConfig config, int mask) {
        super(34);
        this.config = config;
        this.mask = mask;
    }

    @Override
    public int getFlags() {
        return echo;
    }

    public SetupConfig getSetupResult() {
        return result;
    }

    @Override
    public void parse(byte[] payload, int off, int len) throws Exception {
        ByteBuffer in = ByteUtils.wrap(payload, off, len);
        // The echo comes first; read() then takes the setup's own mask and its values.
        echo = in.getInt();
        read(in, result);
    }

    @Override
    protected void write(ByteBuffer out) {
        // With no config the command is a read, and only the mask follows the op byte.
        out.put((byte) (config == null ? 0 : 1));
        if (config == null) out.putInt(mask);
        else write(out, config, mask);
    }

    public static void write(ByteBuffer out, SetupConfig cfg, int mask) {
        out.putInt(mask);
        for (int i = 0; i < FIELDS.length; i++) {
            // Example: mask 0x2008 has bits 3 and 13 set, so txLevel and then bit13Value are
            // written, in bit order.
            if ((mask & (1 << i)) == 0) continue;
            Object v = get(cfg, i);
            // An IntPair is written as two ints, and an int array as one int for each element of
            // its current length. Any other value must unbox as an Integer.
            if (v instanceof IntPair) out.putInt(((IntPair) v).first).putInt(((IntPair) v).second);
            else if (v instanceof int[]) for (int x : (int[]) v) out.putInt(x);
            else out.putInt((Integer) v);
        }
    }

    /** Reads a mask and its values into cfg; returns the mask. */
    public static int read(ByteBuffer in, SetupConfig cfg) throws Exception {
        cfg.mask = in.getInt();
        for (int i = 0; i < FIELDS.length; i++) {
            if ((cfg.mask & (1 << i)) == 0) continue;
            Object v = get(cfg, i);
            if (v instanceof IntPair) {
                ((IntPair) v).first = in.getInt();
                ((IntPair) v).second = in.getInt();
            } else if (v instanceof int[]) {
                int[] a = (int[]) v;
                // The array length comes from cfg's existing array, so the reply must hold exactly
                // that many ints for the later fields to line up.
                for (int j = 0; j < a.length; j++) a[j] = in.getInt();
            } else field(i).setInt(cfg, in.getInt());
        }
        return cfg.mask;
    }

    private static Field field(int bit) throws NoSuchFieldException {
        // getField finds only public fields, so every name in FIELDS must be a public SetupConfig
        // field.
        return SetupConfig.class.getField(FIELDS[bit]);
    }

    private static Object get(SetupConfig cfg, int bit) {
        try {
            return field(bit).get(cfg);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked so that write(), which declares no
            // checked exception, can call get().
            throw new IllegalStateException(e);
        }
    }
}
