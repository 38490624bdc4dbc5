/*
 * An empty data type; TraceTagResponse.getResult hands back a new instance on each call.
 */
package com.evrotec.nurapi;

public class TraceTagData {
}
