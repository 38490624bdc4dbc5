package com.evrotec.nurapi;

/** An event without a handler of its own: its command code and data. */
public class EventData {
    public int command;
    public byte[] data;
}
