/*
 * A Realm model for a notification with an id, a type, a priority, a status, three timestamps and
 * a string map of data. Type, priority and status are stored as enum name strings and decoded back
 * into their enums on read, while the timestamps are plain Dates passed through the realmGet$ and
 * realmSet$ accessors. Unlike Message, the constructor assigns no id, so callers set it.
 */
package com.peltarix.storage.models;

import com.peltarix.enums.NotificationPriority;
import com.peltarix.enums.NotificationStatus;
import com.peltarix.enums.NotificationType;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.p2;

import java.util.Date;
import java.util.Map;

public class Notification extends RealmObject implements p2 {

    private String id;
    private String type;
    private String priority;
    private String status;
    /**
     * The three Date fields are stored as given; nothing here checks that expiry comes after
     * creation or that the update time follows creation.
     */
    private Date createTime;
    private Date updateTime;
    private Date expiryTime;
    /**
     * getData and setData read and write this field directly, rather than through realmGet$ and
     * realmSet$ like every other field here.
     */
    private Map<String, String> data;

    public Notification() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getCreateTime() {
        return realmGet$createTime();
    }

    public Map<String, String> getData() {
        return data;
    }

    public Date getExpiryTime() {
        return realmGet$expiryTime();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * The three enum getters share one rule: a null stored string gives null, and a string naming
     * no constant of that enum throws IllegalArgumentException from valueOf.
     */
    public NotificationPriority getPriority() {
        return realmGet$priority() == null ? null : NotificationPriority.valueOf(realmGet$priority());
    }

    public NotificationStatus getStatus() {
        return realmGet$status() == null ? null : NotificationStatus.valueOf(realmGet$status());
    }

    public NotificationType getType() {
        return realmGet$type() == null ? null : NotificationType.valueOf(realmGet$type());
    }

    public Date getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setCreateTime(Date createTime) {
        realmSet$createTime(createTime);
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setExpiryTime(Date expiryTime) {
        realmSet$expiryTime(expiryTime);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * The three enum setters store name(), so a null argument throws NullPointerException instead
     * of clearing the value.
     */
    public void setPriority(NotificationPriority priority) {
        realmSet$priority(priority.name());
    }

    public void setStatus(NotificationStatus status) {
        realmSet$status(status.name());
    }

    public void setType(NotificationType type) {
        realmSet$type(type.name());
    }

    public void setUpdateTime(Date updateTime) {
        realmSet$updateTime(updateTime);
    }

    @Override
    public Date realmGet$createTime() {
        return createTime;
    }

    @Override
    public Date realmGet$expiryTime() {
        return expiryTime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$priority() {
        return priority;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Date realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$expiryTime(Date expiryTime) {
        this.expiryTime = expiryTime;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$priority(String priority) {
        this.priority = priority;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
