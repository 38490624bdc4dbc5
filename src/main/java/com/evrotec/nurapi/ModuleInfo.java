package com.evrotec.nurapi;

public class ModuleInfo {
    /** 2 marks a legacy module. */
    public int mode;
}
