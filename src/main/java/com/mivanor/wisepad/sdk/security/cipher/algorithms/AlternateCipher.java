package com.mivanor.wisepad.sdk.security.cipher.algorithms;

import com.mivanor.wisepad.sdk.security.cipher.CipherAlgorithm;

/** Encrypts a request's inner document and the gateway's answers. */
public class AlternateCipher extends CipherAlgorithm {
    public AlternateCipher() {
        super("mivanor-wisepad-alternate");
    }
}
