/*
 * Has no fields; DeviceSearchResponse returns a new, empty instance of it.
 */
package com.evrotec.nurapi;

public class DeviceSearchData {
}
