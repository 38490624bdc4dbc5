/*
 * Declares getter and setter pairs for a String sessionId and a Date updatedAt.
 */
package io.realm;

import java.util.Date;

public interface l1 {
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
}
