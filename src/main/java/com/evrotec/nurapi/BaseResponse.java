package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/**
 * A command to the reader and the object its reply is parsed into; subclasses for events are
 * made by create() for packets that answer no pending command.
 */
public class BaseResponse {
    private final int command;
    private int flags;
    private int status;
    protected int timeout = 0;
    protected ReaderApi api;

    public BaseResponse(int command) {
        this.command = command;
    }

    public static BaseResponse create(ReaderApi api, int cmd) {
        BaseResponse r;
        switch (cmd) {
            case 128: r = new BootEvent(); break;
            case 129: r = new IoChangeParser(); break;
            case 130: r = new InventoryStreamResponse(130); break;
            case 132: r = new TraceTagResponse(); break;
            case 133: r = new TriggeredReadResponse(); break;
            case 134: r = new FrequencyHopParser(); break;
            case 135: r = new DebugMessageResponse(135); break;
            case 136: r = new InventoryExtendedResponse(); break;
            case 137: r = new NxpAlarmResponse(); break;
            case 138: r = new EpcEnumParser(); break;
            case 141: r = new AutotuneResponse(); break;
            case 143: r = new DeviceSearchResponse(); break;
            case 144: r = new ReaderEventResponse(); break;
            default: r = cmd < 128 ? new BaseResponse(cmd) : new GenericEventResponse(cmd);
        }
        r.attach(api);
        return r;
    }

    public int getCommand() {
        return command;
    }

    public int getFlags() {
        return flags;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeout() {
        return timeout;
    }

    public void attach(ReaderApi api) {
        this.api = api;
    }

    public void setPacketInfo(int flags, int status) {
        this.flags = flags;
        this.status = status;
    }

    public void parsePayload(byte[] payload, int off, int len) throws Exception {
        parse(payload, off, len);
    }

    /** Reads the data of a reply or event; nothing by default. */
    public void parse(byte[] payload, int off, int len) throws Exception {
    }

    /** Writes the command's parameters after its code; none by default. */
    protected void write(ByteBuffer out) {
    }
}
