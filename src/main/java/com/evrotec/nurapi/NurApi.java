package com.evrotec.nurapi;

/**
 * The reader API under the names its callers use; ReaderApi holds the protocol. Setup bit 8 is
 * the TX level, bit 13 the RX sensitivity, bit 17 the read RSSI filter, bit 23 the antenna mask and
 * bit 64 the session.
 */
public class NurApi extends ReaderApi {
    private boolean enabled = true;

    /** A disabled API is not connected by an AutoTransport. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUiThreadRunner(UiThreadRunner runner) {
        setUiRunner(runner);
    }

    public String getMode() throws Exception {
        return getModelName();
    }

    public void ping() throws Exception {
        exchange(new BaseResponse(1));
    }

    public TagInfo getInfo() throws Exception {
        return getReaderInfo();
    }

    public int getTxLevel() throws Exception {
        return getSetup(8).txLevel;
    }

    public void setTxLevel(int level) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.txLevel = level;
        setSetup(cfg, 8);
    }

    public int getRxSensitivity() throws Exception {
        return getSetup(0x2000).bit13Value;
    }

    public void setRxSensitivity(int value) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.bit13Value = value;
        setSetup(cfg, 0x2000);
    }

    public IntPair getReadRssiFilter() throws Exception {
        return getSetup(0x20000).bit17Pair;
    }

    public void setReadRssiFilter(int min, int max) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.bit17Pair.first = min;
        cfg.bit17Pair.second = max;
        setSetup(cfg, 0x20000);
    }

    public void setAntennaMask(int mask) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.antennaMask[0] = mask;
        setSetup(cfg, 0x800000);
    }

    public int getSession() throws Exception {
        return getSessionId();
    }

    public void setSession(int session) throws Exception {
        setSessionId(session);
    }
}
