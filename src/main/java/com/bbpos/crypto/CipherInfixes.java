package com.bbpos.crypto;

/** A part of the cipher name KeyedCipher puts together. */
final class CipherInfixes {
    static final byte[] SC = {47, 69, 67, 66, 47};
}
