/*
 * An empty data type; TriggeredReadResponse.getResult creates a new one on each call.
 */
package com.evrotec.nurapi;

public class TriggeredReadData {
}
