package com.evrotec.nurapi;

/** Cached state of the reader that a disconnect forgets; none is kept yet. */
public class ReaderState {
    public void reset() {
    }
}
