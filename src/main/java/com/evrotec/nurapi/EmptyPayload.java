package com.evrotec.nurapi;

// No payload class
public class EmptyPayload {

}
