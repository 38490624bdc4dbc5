package com.evrotec.nurapi;

/** A reader that answered a network device search. */
public class DeviceInfo {
    public String address;
    public String name;
}
