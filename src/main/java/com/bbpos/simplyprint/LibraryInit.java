package com.bbpos.simplyprint;

final class LibraryInit {
    /** Nothing to load: the protocol is all in Java (PacketUtil, ChecksumCalculator). */
    static void initialize() {
    }
}
