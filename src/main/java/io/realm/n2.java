package io.realm;

import com.peltarix.storage.models.Notification;

/**
 * Declares get and set accessors for body, description, id, notification, title and type.
 */
public interface n2 {
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public Notification realmGet$notification();
    public void realmSet$notification(Notification value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
