/*
 * Empty class: it declares no fields, methods or constructors of its own.
 */
package com.evrotec.nurapi;

public class AutotuneSetup {
}
