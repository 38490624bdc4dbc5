/*
 * Parses the spec string once into an ordered key-to-value map, and answers every lookup from that
 * map.
 */
package com.evrotec.nurapi;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * A reader's connection spec: "key=value" parts joined by ';', e.g.
 * "type=BLE;addr=00:11:22:33:44:55;name=Reader". Type SMARTPAIR connects to the nearest reader.
 */
public class ConnectionSpec {
    private final String spec;
    private final LinkedHashMap<String, String> parts = new LinkedHashMap<>();

    public ConnectionSpec(String spec) {
        // A null spec counts as empty and yields no parts.
        this.spec = spec == null ? "" : spec;
        for (String part : this.spec.split(";")) {
            int eq = part.indexOf('=');
            // Splits at the first '=', so a value may itself contain '='. A part with no '=' or an
            // empty key (eq 0) is dropped, and a repeated key keeps its last value.
            if (eq > 0) parts.put(part.substring(0, eq), part.substring(eq + 1));
        }
    }

    public static AutoTransport createTransport(Activity activity, NurApi api, ConnectionSpec spec) {
        // Only the type part is read here. Any other or missing type gives a plain AutoTransport.
        return "SMARTPAIR".equals(spec.getPart("type", "")) ? new NurApiSmartPairAutoConnect(api) : new AutoTransport(api);
    }

    public String getSpec() {
        return spec;
    }

    public String getAddress() {
        return getPart("addr", "");
    }

    public boolean hasPart(String name) {
        return parts.containsKey(name);
    }

    public String getPart(String name, String def) {
        String v = parts.get(name);
        return v == null ? def : v;
    }
}
