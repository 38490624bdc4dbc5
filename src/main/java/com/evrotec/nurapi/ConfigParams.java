/*
 * Plain holder of five public ints, with no behaviour of its own.
 */
package com.evrotec.nurapi;

public class ConfigParams {
    public int first, second, third, fourth, fifth;
}
