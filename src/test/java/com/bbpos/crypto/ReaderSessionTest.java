/*
 * Two checks of the reader crypto code. The first feeds reader SDK callbacks through a
 * ReaderSession and compares the listener's event log with the translated events it expects,
 * including the extra events that an error brings. The second enciphers a two-block message
 * itself, chaining each block with the one enciphered before it, and expects
 * KeyedCipher.decryptHex to return the plaintext as hex.
 */
package com.bbpos.crypto;

import static org.junit.Assert.assertEquals;

import com.bbpos.bbdevice001.aaa015zz;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ReaderSessionTest {
    @Test
    public void readerEventsReachTheSessionListener() {
        List<String> events = new ArrayList<>();
        // Each event is logged as its name followed by the text of its values array, for example
        // "resetAudio[]" when there are no values.
        ReaderSession session = new ReaderSession((event, values) -> events.add(event + Arrays.toString(values)));
        Hashtable<String, String> card = new Hashtable<>();
        card.put("maskedPAN", "411111XXXXXX1111");
        // NO_CARD is expected to reach the listener as NONE, with the card table passed on
        // unchanged.
        session.callbacks.C0(aaa015zz.bbb038zz.NO_CARD, card);
        // NOT_ACCEPTED is expected as DECLINED, with an empty table as the second value.
        session.callbacks.I0(aaa015zz.bbb069zz.NOT_ACCEPTED);
        // This one error call yields three events in order: resetAudio, then clearDeviceSession,
        // then onError with the code and the message.
        session.callbacks.b1(aaa015zz.bbb052zz.USB_DEVICE_NOT_FOUND, "unplugged");
        assertEquals(Arrays.asList("onCardCheckResult[NONE, {maskedPAN=411111XXXXXX1111}]",
                "onTransactionResult[DECLINED, {}]", "resetAudio[]", "clearDeviceSession[]",
                "onError[USB_DEVICE_NOT_FOUND, unplugged]"), events);
    }

    @Test
    public void keyedCipherDecryptsWhatWasEnciphered() throws Exception {
        // A 16-byte key. The plaintext is exactly 16 bytes, two 8-byte blocks, so the loop below
        // needs no padding.
        byte[] key = HexFormat.of().parseHex("0123456789abcdeffedcba9876543210"), plain = "Receipt 1001 250".getBytes();
        // enciphered as the reader does: blocks chained, each XORed with the block enciphered before
        Cipher cipher = Cipher.getInstance(new String(CipherNames.DOE) + new String(CipherInfixes.SC) + new String(CipherSuffixes.CA));
        // Builds a 24-byte key from the 16-byte key followed by its first 8 bytes again, so the
        // third 8-byte part equals the first.
        byte[] key3 = new byte[24];
        System.arraycopy(key, 0, key3, 0, 16);
        System.arraycopy(key, 0, key3, 16, 8);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key3, new String(CipherNames.DOE)));
        // previous starts as 8 zero bytes, so the first block is XORed with zeros before it is
        // enciphered.
        byte[] crypted = new byte[plain.length], previous = new byte[8];
        for (int i = 0; i < plain.length; i += 8) {
            byte[] block = Arrays.copyOfRange(plain, i, i + 8);
            for (int j = 0; j < 8; j++) block[j] ^= previous[j];
            // Each block is enciphered on its own. The output is both the ciphertext for that
            // block and the value the next block is XORed with.
            previous = cipher.doFinal(block);
            System.arraycopy(previous, 0, crypted, i, 8);
        }
        // Both sides are compared as hex strings: decryptHex takes the ciphertext and the 16-byte
        // key as hex and must return the plaintext's hex.
        assertEquals(HexFormat.of().formatHex(plain),
                KeyedCipher.decryptHex(HexFormat.of().formatHex(crypted), HexFormat.of().formatHex(key)));
    }
}
