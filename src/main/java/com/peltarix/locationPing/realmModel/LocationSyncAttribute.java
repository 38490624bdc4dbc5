/*
 * Stores one named string value as a Realm object, built through the two-argument constructor and
 * read back through getValue.
 */
package com.peltarix.locationPing.realmModel;

import io.realm.RealmObject;
import io.realm.f2;

public class LocationSyncAttribute extends RealmObject implements f2 {

    /**
     * Field names used when building Realm queries on this class, and each value must equal the
     * name of the matching private field.
     */
    public enum ColumnNames {

        NAME("name"),
        VALUE("value");

        ColumnNames(String value) {
            this.value = value;
        }

        public final String value;

    }

    private String name;

    private String value;

    /**
     * No-argument constructor, which Realm needs in order to create instances.
     */
    public LocationSyncAttribute(){

    }

    public LocationSyncAttribute(String name, String value) {
        realmSet$name(name);
        realmSet$value(value);
    }

    public String getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
