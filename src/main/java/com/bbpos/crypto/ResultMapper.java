/*
 * Converts SDK values into the forms ReaderSession passes on: enums into their constant names,
 * settings tables into new tables, and the SDK's CAPK object into a CapkEntry built from its four
 * fields.
 */
package com.bbpos.crypto;

import com.bbpos.bbdevice001.aaa015zz;
import com.bbpos.bbdevice001.p;

import java.util.Hashtable;
import java.util.Map;

/** The SDK's values in public terms: its enums by name, its CAPKs as CapkEntry. */
final class ResultMapper {
    /**
     * The five single-enum mappers all go through name, so a null argument yields null rather than
     * an exception.
     */
    static String mapTerminalSettingKey(aaa015zz.bbb068zz key) {
        return name(key);
    }

    static String mapNfcCardType(aaa015zz.bbb058zz type) {
        return name(type);
    }

    static String mapSessionErrorType(aaa015zz.bbb067zz type) {
        return name(type);
    }

    static String mapWaitingCardType(aaa015zz.bbb037zz type) {
        return name(type);
    }

    static String mapEvent(aaa015zz.bbb071zz event) {
        return name(event);
    }

    static Hashtable<String, String> mapTerminalSettingsMap(Hashtable<String, aaa015zz.bbb068zz> settings) {
        Hashtable<String, String> mapped = new Hashtable<>();
        // A Hashtable holds no null values, so name() here never meets null.
        for (Map.Entry<String, aaa015zz.bbb068zz> e : settings.entrySet()) mapped.put(e.getKey(), e.getValue().name());
        return mapped;
    }

    /** Values that are SDK enums become their names; the others stay as they are. */
    static Hashtable<String, Object> mapTerminalSettings(Hashtable<String, Object> settings) {
        Hashtable<String, Object> mapped = new Hashtable<>();
        // Any Enum becomes its name, not only the SDK's; other values go into the copy as the same
        // objects.
        for (Map.Entry<String, Object> e : settings.entrySet())
            mapped.put(e.getKey(), e.getValue() instanceof Enum ? ((Enum<?>) e.getValue()).name() : e.getValue());
        return mapped;
    }

    static CapkEntry toCapkEntry(p capk) {
        return new CapkEntry(capk.rid, capk.index, capk.exponent, capk.modulus);
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }
}
