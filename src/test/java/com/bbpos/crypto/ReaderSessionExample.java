package com.bbpos.crypto;

import com.bbpos.bbdevice001.aaa015zz;

import java.util.Arrays;
import java.util.Hashtable;

/** README example: a sale's reader callbacks, as the reader SDK makes them, heard by a session's listener, which prints each event. */
public class ReaderSessionExample {
    public static void main(String[] args) {
        ReaderSession session = new ReaderSession((event, values) -> System.out.println(event + " " + Arrays.toString(values)));
        Hashtable<String, String> device = new Hashtable<>();
        device.put("serialNumber", "WP-1001");
        session.callbacks.a(device);
        session.callbacks.l1(aaa015zz.bbb046zz.INSERT_CARD);
        Hashtable<String, String> card = new Hashtable<>();
        card.put("maskedPAN", "411111XXXXXX1111");
        session.callbacks.C0(aaa015zz.bbb038zz.INSERTED_CARD, card);
        session.callbacks.I0(aaa015zz.bbb069zz.APPROVED);
        session.callbacks.b1(aaa015zz.bbb052zz.USB_DEVICE_NOT_FOUND, "reader unplugged");
    }
}
