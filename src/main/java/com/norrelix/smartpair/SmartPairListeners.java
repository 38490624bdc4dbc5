/*
 * Keeps one process-wide list of SmartPair listeners; adding the same one twice or removing an
 * absent one changes nothing.
 */
package com.norrelix.smartpair;

import java.util.ArrayList;

public class SmartPairListeners {

    private static ArrayList<SmartPairListener> listeners = new ArrayList<SmartPairListener>();

    public static void addListener(SmartPairListener l) {
        if (!listeners.contains(l))
            listeners.add(l);
    }

    public static void removeListener(SmartPairListener l) {
        if (listeners.contains(l))
            listeners.remove(l);

    }

}
