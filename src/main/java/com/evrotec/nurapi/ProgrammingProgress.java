/*
 * Class with no fields, passed to programmingProgressEvent.
 */
package com.evrotec.nurapi;

public class ProgrammingProgress {}
