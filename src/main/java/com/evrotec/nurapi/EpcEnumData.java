/*
 * Public holder of a type code and two byte arrays, epc and tid.
 */
package com.evrotec.nurapi;

public class EpcEnumData {
    public int type;
    public byte[] epc, tid;
}
