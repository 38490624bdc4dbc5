/*
 * Declares an empty settings type; it holds no values and defines no methods.
 */
package com.evrotec.nurapi;

public class StreamSettings {
}
