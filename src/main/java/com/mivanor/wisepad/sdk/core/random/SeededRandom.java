/*
 * A class whose only constructor has an empty body.
 */
package com.mivanor.wisepad.sdk.core.random;

import java.util.Random;

public class SeededRandom {

    public SeededRandom(Random random, int length, String str) {
    }
}
