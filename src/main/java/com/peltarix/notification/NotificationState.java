/*
 * Device notification states; sendToken sends LOGGED_IN's name in each token registration.
 */
package com.peltarix.notification;

public enum NotificationState {
    LOGGED_IN
}
