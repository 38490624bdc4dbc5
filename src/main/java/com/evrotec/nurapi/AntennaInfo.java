/*
 * One antenna from the reader's antenna mapping: the index and name AntennaMappingCommand fills
 * in.
 */
package com.evrotec.nurapi;

public class AntennaInfo {
    public int index;
    public String name;
}
