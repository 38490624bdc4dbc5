/*
 * Event 136, parsed exactly like the plain inventory stream event.
 */
package com.evrotec.nurapi;

public class InventoryExtendedResponse extends InventoryStreamResponse {
    public InventoryExtendedResponse() {
        super(136);
    }
}
