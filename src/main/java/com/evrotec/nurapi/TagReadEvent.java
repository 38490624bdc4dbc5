/*
 * An empty event type: no fields, no constructor logic and no methods.
 */
package com.evrotec.nurapi;

public class TagReadEvent {
}
