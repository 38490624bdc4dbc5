package com.mivanor.wisepad.sdk.device;

/** What the card reader tells of the card presented. */
public interface MSWisepadDeviceControllerResponseListener {

    /** How the card was read: its chip (EMV, the sale goes through the reader) or its stripe. */
    enum CARDSCHEMERRESULTS {
        ICC_CARD,
        MAG_CARD
    }
}
