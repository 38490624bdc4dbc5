/*
 * Static data access for ImageStorage records in the Realm obtained from ImageStorageModule.
 * searchImages turns an ImageStorageDto into a query. retrieveImages, clearStoredImages and save
 * each open their own Realm, do their work and close it in a finally block. Because the Realm is
 * closed before returning, retrieveImages hands back detached copies. searchImages returns live
 * results tied to the caller's Realm, which the caller must keep open while using them.
 */
package com.alvitor.library.imagestorage.respository;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.realmModels.ImageStorage;
import com.alvitor.library.imagestorage.storage.ImageStorageModule;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class ImageStorageRepository {
    private static final String TAG = "ImageStorageRepository";

    /**
     * Realm allows deletes only inside a write transaction, so the results are removed there in
     * one step.
     */
    private static void _remove(final Realm realm, final RealmResults objectList) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                objectList.deleteAllFromRealm();
            }
        });
    }

    /**
     * Realm allows writes only inside a transaction, so the insert or update runs in one.
     */
    private static void _save(final Realm realm, final RealmObject object) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(object);
            }
        });
    }

    /**
     * A referenceId wins: when it is set, entityId and imageType are ignored. Otherwise each
     * non-null field adds an equality filter, so entityId "e1" with no type matches every image of
     * e1. A DTO with all fields null matches every record.
     */
    public static RealmResults<ImageStorage> searchImages(Realm realm, ImageStorageDto storageDto) {
        AppLogger.debug(TAG, "_retrieveImages" + " called, retrieving images from DB");
        RealmQuery<ImageStorage> imagesToBeFetched = realm.where(ImageStorage.class);
        if (storageDto.getReferenceId() != null) {
            imagesToBeFetched.equalTo("referenceId", storageDto.getReferenceId());
        } else {
            if (storageDto.getEntityId() != null) {
                imagesToBeFetched.equalTo("entityId", storageDto.getEntityId());
            }
            if (storageDto.getImageType() != null) {
                imagesToBeFetched.equalTo("imageType", storageDto.getImageType());
            }
        }
        return imagesToBeFetched.findAll();
    }

    public static void clearStoredImages(ImageStorageDto storageDto) {
        AppLogger.debug(TAG, "clearStoredImages" + " called, deleting stored Images ...");
        final Realm realm = ImageStorageModule.getInstance().getRealm();
        try {
            final RealmResults<ImageStorage> objectList = searchImages(realm, storageDto);
            // Opens a write transaction only when something matched.
            if (objectList != null && objectList.size() > 0) {
                _remove(realm, objectList);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void save(RealmObject realmObject) {
        Realm realm = ImageStorageModule.getInstance().getRealm();
        try {
            _save(realm, realmObject);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<ImageStorage> retrieveImages(ImageStorageDto imageStorageDto) {
        AppLogger.debug(TAG, "retrieveImages" + " called, retrieving images from DB");
        List<ImageStorage> imageStorages;
        Realm realm = ImageStorageModule.getInstance().getRealm();
        try {
            RealmResults<ImageStorage> images = searchImages(realm, imageStorageDto);
            // Live results stop working once the Realm closes below, so they are copied into plain
            // objects first.
            imageStorages = realm.copyFromRealm(images);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        AppLogger.debug(TAG, "retrieveImages images retrieved successfully: number of images" + imageStorages.size());
        return imageStorages;
    }
}
