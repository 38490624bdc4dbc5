/*
 * Background job that deletes stored images. Callers put entityId, referenceId and imageType
 * extras in an Intent and pass it to enqueueWork. onHandleWork turns the extras into an
 * ImageStorageDto and hands it to ImageStorageServiceExecutor.clearStoredImages, which removes the
 * matching files and then their records. A missing extra leaves that DTO field null, so an Intent
 * with none of the three extras clears every stored image.
 */
package com.alvitor.library.imagestorage.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageStorageService extends JobIntentService {
    /**
     * JobIntentService ties all work for this service to this job id.
     */
    static final int JOB_ID = 1000;
    public static final String EXTRA_BASE_DIRECTORY = "baseDirectory";
    public static final String FOLDER_NAME = "storedImages";
    public static final String ENTITY_ID = "entityId";
    public static final String REFERENCE_ID = "referenceId";
    public static final String IMAGE_TYPE = "imageType";
    private static final String SERVICE_NAME = "ImageStorageService";
    private static final String TAG = "ImageStorageService";
    private static ReadWriteLock lock = new ReentrantReadWriteLock();

    //  entryPoint to start the service
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ImageStorageService.class, JOB_ID, work);
    }

    /**
     * Appends the fixed folder name to baseDir, so "/files" becomes "/files/storedImages" with
     * Android's "/" separator.
     */
    public static String getImagesFolder(String baseDir) {
        return baseDir + File.separator + FOLDER_NAME;
    }

    @Override
    public void onDestroy() {
        AppLogger.debug(TAG, "Destroying image cache service");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String entityId = intent.getStringExtra(ENTITY_ID);
        String referenceId = intent.getStringExtra(REFERENCE_ID);
        String imageType = intent.getStringExtra(IMAGE_TYPE);
        ImageStorageDto imageStorageDto = new ImageStorageDto();

        if (entityId != null) {
            imageStorageDto.setEntityId(entityId);
        }
        if (referenceId != null) {
            imageStorageDto.setReferenceId(referenceId);
        }
        if (imageType != null) {
            imageStorageDto.setImageType(imageType);
        }
        ImageStorageServiceExecutor.getInstance().clearStoredImages(imageStorageDto);
    }
}
