/*
 * Runs image cache sync on an IntentService worker thread, allowing one sync at a time. A static
 * running flag guarded by a read-write lock is set when a request starts and cleared by
 * ImageCacheManager.syncImages when it finishes; a request arriving while the flag is set stops
 * the service without syncing.
 */
package com.peltarix.service;

import android.app.IntentService;
import android.content.Intent;

import com.alvitor.appkit.logging.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageCacheService extends IntentService {

    private static boolean running;
    private static ReadWriteLock lock = new ReentrantReadWriteLock();

    public ImageCacheService() {
        super("ImageCacheService");
    }

    public static String buildImagesPath(String baseDir) {
        return baseDir + File.separator + "images";
    }

    public static boolean isRunning() {
        lock.readLock().lock();
        try {
            return ImageCacheService.running;
        } finally {
            lock.readLock().unlock();
        }
    }

    public static void setRunning(boolean running) {
        AppLogger.info("ImageCacheService", "setting service running to " + running);
        lock.writeLock().lock();
        try {
            ImageCacheService.running = running;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.info("ImageCacheService", "Destroying image cache service");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        lock.writeLock().lock();
        try {
            // The write lock is held while reading and setting the flag so that check and set
            // happen as one step; ReentrantReadWriteLock lets the holder take the read lock and
            // the write lock again.
            if (isRunning()) {
                stopSelf();
                return;
            } else {
                AppLogger.info("ImageCacheService", "Starting image cache service");
                ImageCacheService.setRunning(true);
            }
        } finally {
            ImageCacheService.lock.writeLock().unlock();
        }
        String baseDir = intent.getStringExtra("baseDirectory");
        ArrayList<String> imageUrlList = intent.getStringArrayListExtra("imageUrlList");
        // The path is built the same way as buildImagesPath, under the images folder of the given
        // base directory.
        ImageCacheManager.getInstance().syncImages(imageUrlList, baseDir + File.separator + "images");
    }
}
