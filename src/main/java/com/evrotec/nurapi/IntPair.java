package com.evrotec.nurapi;

// Single int pair
public class IntPair {
    /**
     * A mutable holder; both fields are 0 until assigned.
     */
    public int first;
    public int second;
}
