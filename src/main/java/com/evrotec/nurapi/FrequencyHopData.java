/*
 * Public holder of a hop index and a hop count.
 */
package com.evrotec.nurapi;

public class FrequencyHopData {
    public int hopIndex, hopCount;
}
