/*
 * A Realm model storing an image URL with a location string. The public getters and setters route
 * through the realmGet$ and realmSet$ methods instead of touching fields, so a Realm proxy
 * subclass that overrides them reads and writes the stored object. Both constructors inject the
 * proxy's object context before any setter runs.
 */
package com.peltarix.storage.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.j2;

public class ImageCache extends RealmObject implements j2 {

    private String url;
    private String location;

    public ImageCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLocation() {
        return realmGet$location();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public ImageCache(String url, String location) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$url(url);
        realmSet$location(location);
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    /**
     * Each value equals a field name, so query code can name columns without string literals;
     * renaming a field means changing its constant too.
     */
    public enum ColumnNames {
        URL("url"),
        LOCATION("location");
        public final String value;

        ColumnNames(String i) {
            this.value = i;
        }
    }
}
