/*
 * An empty result type; TraceTagCommand.getResult returns a fresh instance on each call.
 */
package com.evrotec.nurapi;

public class TraceResult {
}
