/*
 * Event 144, stored as raw bytes like any other event without a parser.
 */
package com.evrotec.nurapi;

public class ReaderEventResponse extends GenericEventResponse {
    public ReaderEventResponse() {
        super(144);
    }
}
