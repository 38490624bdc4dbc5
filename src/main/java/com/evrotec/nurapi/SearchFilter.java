/*
 * Public holder of a filter's type, flags, length and data bytes.
 */
package com.evrotec.nurapi;

public class SearchFilter {
    public int type, flags, length;
    public byte[] data;
}
