/*
 * An empty event type with no state; instances carry nothing beyond their identity.
 */
package com.evrotec.nurapi;

public class TagTrackingScanEvent {
}
