/*
 * Declares an empty type with no fields, methods or behavior of its own.
 */
package com.evrotec.nurapi;

public class StreamFilter {
}
