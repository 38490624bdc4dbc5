package com.evrotec.nurapi;

/**
 * The reader's setup. mask tells which fields a reply held; SetupCommand.FIELDS gives each
 * field's bit. Bit 13 holds the RX sensitivity and bit 17 the read RSSI filter (min, max).
 */
public class SetupConfig {
    public int mask;
    public int reflectedPower, rssiFilter, region, txLevel, lbt, qValue, sessionId, target, streamingTimeout,
            linkFrequency, encoding, readTimeout, blockCount, bit13Value, bit14Value, supervisedIdle, inventoryIdle,
            inventoryRetries, readerWeight, em4325, reservedGen2, wakeup, trCycleMs, transparentEmarker;
    public IntPair timeWindow = new IntPair(), typeBTimeouts = new IntPair(), bit17Pair = new IntPair(),
            autotuneSetup = new IntPair();
    public int[] antennaMask = new int[1], gpioOutput = new int[4];

    public IntPair readRssiFilter = new IntPair(), inventoryRssiFilter = new IntPair(), writeRssiFilter = new IntPair();
    public int antennaMaskEx, scanSingleTriggerTimeout, inventoryTriggerTimeout, selectedAntenna, opFlags, inventoryTarget,
            inventoryEpcLength, writeTimeout, killTimeout, lockTimeout, autoPeriod, inventoryRounds, inventoryQ,
            txModulation, regionId;
}
