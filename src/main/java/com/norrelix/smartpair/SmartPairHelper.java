/*
 * Declares an empty public class with no members.
 */
package com.norrelix.smartpair;

public class SmartPairHelper {
}
