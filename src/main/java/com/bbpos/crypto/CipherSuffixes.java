package com.bbpos.crypto;

/** A part of the cipher name KeyedCipher puts together. */
final class CipherSuffixes {
    static final byte[] CA = {78, 111, 80, 97, 100, 100, 105, 110, 103};
}
