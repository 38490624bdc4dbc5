/*
 * A Realm model for a message with a title, description, body, type and a link to one
 * Notification. The type is kept as an enum constant's name string and turned back into a
 * MessageType on read. Every no-argument construction assigns a fresh random UUID as the id. As in
 * the other models, public accessors go through realmGet$ and realmSet$ so a Realm proxy can back
 * them.
 */
package com.peltarix.storage.models;

import com.peltarix.enums.MessageType;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.n2;

import java.util.UUID;

public class Message extends RealmObject implements n2 {

    private String id;
    private String type;
    private String title;
    private String description;
    private String body;

    /**
     * Holds a link to one Notification object and stays null until setNotification is called.
     */
    private Notification notification;

    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after context injection, so the generated id goes through the accessor; setId can
        // replace it afterwards.
        realmSet$id(UUID.randomUUID().toString());
    }

    public String getBody() {
        return realmGet$body();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getId() {
        return realmGet$id();
    }

    public Notification getNotification() {
        return realmGet$notification();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Decodes the stored name with valueOf: null gives null, and a string that matches no
     * MessageType constant throws IllegalArgumentException.
     */
    public MessageType getType() {
        return realmGet$type() == null ? null : MessageType.valueOf(realmGet$type());
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setNotification(Notification notification) {
        realmSet$notification(notification);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Stores the constant's name so getType can decode it; a null argument throws
     * NullPointerException, since name() is called on it.
     */
    public void setType(MessageType type) {
        realmSet$type(type.name());
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Notification realmGet$notification() {
        return notification;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$notification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    public enum ColumnNames {
        ID("id"),
        TYPE("type");
        public final String value;

        ColumnNames(String i) {
            this.value = i;
        }
    }
}
