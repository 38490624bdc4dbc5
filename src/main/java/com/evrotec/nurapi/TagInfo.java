package com.evrotec.nurapi;

/** The reader's own identity. */
public class TagInfo {
    public String name = "";
    public String serial = "";
    public String altSerial = "";
}
