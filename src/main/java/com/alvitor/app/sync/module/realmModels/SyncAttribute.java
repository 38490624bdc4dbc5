/*
 * Persists a name/value pair of strings as a Realm object. The public getters and setters go only
 * through the realmGet$ and realmSet$ accessors, which here read and write the plain fields, and
 * ColumnNames spells out both field names as strings.
 */
package com.alvitor.app.sync.module.realmModels;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.j0;

public class SyncAttribute extends RealmObject implements j0 {
    private String name;
    private String value;

    /**
     * Each constant's value matches the Java field name exactly, so renaming a field means
     * changing its string here too.
     */
    public enum ColumnNames {
        NAME("name"),
        VALUE("value");

        public final String value;
        ColumnNames(String value) {
            this.value = value;
        }
    }

    public SyncAttribute() {
        // Managed proxies need their Realm context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the context injection before the two realmSet$ calls, so the values are written only
     * after it; null arguments are stored as given.
     */
    public SyncAttribute(String name, String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
        realmSet$value(value);
    }

    public String getName() {
        return realmGet$name();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
