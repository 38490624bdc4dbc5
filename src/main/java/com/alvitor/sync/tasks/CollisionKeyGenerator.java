/*
 * Hands out increasing long keys for sync tasks, continuing from the largest collisionHandlerKey
 * already stored so keys stay unique across restarts. The shared instance is initialised lazily
 * inside the synchronized getInstance by reading that maximum from the encrypted Realm. nextKey
 * then increments an in-memory counter under the instance lock.
 */
package com.alvitor.sync.tasks;

import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.storage.SyncStorageManager;
import com.alvitor.appkit.logging.AppLogger;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicLong;

public class CollisionKeyGenerator {

    private static final CollisionKeyGenerator instance = new CollisionKeyGenerator();
    private static boolean initialised = false;
    private AtomicLong keyCounter;

    public static synchronized CollisionKeyGenerator getInstance() {
        CollisionKeyGenerator instance = CollisionKeyGenerator.instance;
        if (!instance.isInitialised()) {
            instance.initialise();
        }
        return instance;
    }

    /**
     * Pre-increments, so the first key after initialisation is the stored maximum plus one: with a
     * stored max of 41 this returns 42, and with no tasks it returns 1.
     */
    public synchronized Long nextKey() {
        AppLogger.log("CollisionHandlerKeyGenerator [SyncModule]", "getKey Generating new Collision handler key, current key: " + keyCounter);
        long key = keyCounter.incrementAndGet();

        return key;
    }

    public void initialise() {
        AppLogger.log("CollisionHandlerKeyGenerator [SyncModule]", "initialise" + ": initialising Collision handler key...");
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        long initValue = 0;
        boolean loaded = false;
        try {
            // Continue from the highest key already stored
            Number maxId = realm.where(SyncTask.class).max("collisionHandlerKey");
            // A null max (no tasks stored) and a max of -1 both start the counter at 0.
            initValue = maxId == null || maxId.longValue() == -1 ? 0 : maxId.longValue();
            loaded = true;
        } catch (Exception ex) {
            // On any failure the counter is left as it was and not marked initialised, so the read
            // is retried on the next request.
            AppLogger.log("CollisionHandlerKeyGenerator [SyncModule]", "initialise failed to fetch the Max key" + ex.toString());
        } finally {
            AppLogger.log("CollisionHandlerKeyGenerator [SyncModule]", "initialise initialising with: " + initValue);
            if (loaded) {
                keyCounter = new AtomicLong(initValue);
                initialised = true;
            }
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean isInitialised() {
        return initialised;
    }
}
