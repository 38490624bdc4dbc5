package com.mivanor.wisepad.sdk.security.cipher.algorithms;

import com.mivanor.wisepad.sdk.security.cipher.CipherAlgorithm;

/** Encrypts the fields of a request one by one. */
public class NormalCipher extends CipherAlgorithm {
    public NormalCipher() {
        super("mivanor-wisepad-normal");
    }
}
