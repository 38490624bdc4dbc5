/*
 * Declares no fields or methods; AutotuneResponse hands out fresh empty instances.
 */
package com.evrotec.nurapi;

public class AutotuneData {
}
