package com.evrotec.nurapi;

import java.util.ArrayList;

public class InventoryStreamData {
    /** The reader ended the stream on its own. */
    public boolean stopped;
    /** Inventory rounds done and tag reads reported, tags holding the reads. */
    public int rounds;
    public int count;
    public ArrayList<InventoryTag> tags = new ArrayList<>();
}
