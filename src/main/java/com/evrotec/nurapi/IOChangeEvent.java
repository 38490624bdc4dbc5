package com.evrotec.nurapi;

/** A change of one of the reader's inputs or outputs: which one, and its new state (1 on). */
public class IOChangeEvent {
    public boolean input;
    public int source;
    public int state;
}
