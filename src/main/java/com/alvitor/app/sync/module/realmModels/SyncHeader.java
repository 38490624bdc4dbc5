/*
 * Persists one named header value as a Realm object, keyed by a random UUID string and stamped
 * with creation and update times. The no-argument constructor assigns only the id, leaving name,
 * value and both times null, while the two-argument form fills all five. Getters and setters pass
 * through the realmGet$ and realmSet$ accessors, which on a plain instance touch the fields
 * directly.
 */
package com.alvitor.app.sync.module.realmModels;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.l0;

import java.util.Date;
import java.util.UUID;

public class SyncHeader extends RealmObject implements l0 {
    private String id;
    private String name;
    private String value;
    private Date createTime;
    private Date updateTime;

    public SyncHeader() {
        // Managed proxies need their Realm context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A fresh random UUID string is assigned on every construction; setId can replace it
        // afterwards.
        realmSet$id(UUID.randomUUID().toString());
    }

    public SyncHeader(String name, String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
        realmSet$name(name);
        realmSet$value(value);
        // Two separate Date objects are created, so the two times can differ by a millisecond and
        // changing one does not alter the other.
        realmSet$createTime(new Date());
        realmSet$updateTime(new Date());
    }

    public Date getCreateTime() {
        return realmGet$createTime();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public Date getUpdateTime() {
        return realmGet$updateTime();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setCreateTime(Date createTime) {
        realmSet$createTime(createTime);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Nothing refreshes updateTime on its own: setName and setValue leave it unchanged, so a
     * caller changing a header must set it here.
     */
    public void setUpdateTime(Date updateTime) {
        realmSet$updateTime(updateTime);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public Date realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Date realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$createTime(Date value) {
        createTime = value;
    }

    @Override
    public void realmSet$id(String value) {
        id=value;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$updateTime(Date value) {
        updateTime = value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
