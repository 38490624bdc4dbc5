/*
 * Declares a Realm library module listing the four storage model classes, so any configuration
 * built with it has exactly these classes in its schema.
 */
package com.peltarix.storage.core;

import com.peltarix.storage.models.ImageCache;
import com.peltarix.storage.models.KeyValue;
import com.peltarix.storage.models.Message;
import com.peltarix.storage.models.Notification;

import io.realm.annotations.RealmModule;

@RealmModule(
        library = true,
        classes = {
                ImageCache.class,
                KeyValue.class,
                Message.class,
                Notification.class
        }
)
public class DeviceStorageModule {
}
