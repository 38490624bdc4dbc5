/*
 * Process-wide registry that keeps one cipher object per concrete cipher class.
 */
package com.mivanor.wisepad.sdk.security.cipher;

import java.util.HashMap;

/** Hands out one instance of each cipher kind. */
public class CipherProvider {
    private static final CipherProvider instance = new CipherProvider();
    private final HashMap<Class<?>, CipherAlgorithm> ciphers = new HashMap<Class<?>, CipherAlgorithm>();

    public static CipherProvider getInstance() {
        return instance;
    }

    public synchronized CipherAlgorithm getCipher(CipherAlgorithm kind) {
        // The first instance passed for a class is stored, and later instances of that class get
        // the stored one back. Being synchronized stops two threads from storing two.
        CipherAlgorithm cipher = ciphers.get(kind.getClass());
        if (cipher == null) {
            cipher = kind;
            ciphers.put(kind.getClass(), kind);
        }
        return cipher;
    }
}
