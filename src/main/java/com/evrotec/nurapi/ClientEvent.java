/*
 * Empty class: instances carry no data and define no behaviour.
 */
package com.evrotec.nurapi;

public class ClientEvent {
}
