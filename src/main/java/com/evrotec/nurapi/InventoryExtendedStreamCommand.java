/*
 * Command 41 with the same single stop byte, set to the negation of start.
 */
package com.evrotec.nurapi;

public class InventoryExtendedStreamCommand extends InventoryStreamCommand {
    public InventoryExtendedStreamCommand(StreamSettings settings, StreamFilter[] filters, boolean start) {
        super(41, !start);
    }
}
