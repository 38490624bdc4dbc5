/*
 * A Realm model holding one string key with one string value, built the same way as the other
 * models: accessors go through realmGet$ and realmSet$, and constructors inject the proxy context
 * before setting fields.
 */
package com.peltarix.storage.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.l2;

public class KeyValue extends RealmObject implements l2 {

    private String key;
    private String value;

    public KeyValue() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    /**
     * No field carries a primary-key annotation, so two objects saved with the same key become
     * separate rows.
     */
    public KeyValue(String key, String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$key(key);
        realmSet$value(value);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    /**
     * Holds the column names key and value as strings for use in queries.
     */
    public enum ColumnNames {
        KEY("key"),
        VALUE("value");
        public final String value;

        ColumnNames(String i) {
            this.value = i;
        }
    }
}
