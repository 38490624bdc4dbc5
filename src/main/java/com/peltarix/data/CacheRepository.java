/*
 * Reads and writes two Realm-backed stores: image cache entries looked up by URL, and key/value
 * rows looked up by key. Each public method opens a realm from the RealmManager singleton, runs
 * one query or transaction through the private static helpers, and closes the realm in a finally
 * block. Query results are copied out with copyFromRealm before that close, so callers get
 * detached objects that stay readable after the realm is gone. The private helpers never open or
 * close a realm; they work on the one their caller owns.
 */
package com.peltarix.data;

import com.peltarix.storage.core.RealmManager;
import com.peltarix.storage.models.ImageCache;
import com.peltarix.storage.models.KeyValue;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class CacheRepository {

    /**
     * Returns live, managed results for every cache row, so callers must copy them before closing
     * the realm.
     */
    private static RealmResults<ImageCache> queryImageCaches(Realm realm) {

        return realm.where(ImageCache.class)
                .findAll();
    }

    /**
     * executeTransaction commits only when the body returns; if deleteAllFromRealm throws, the
     * transaction is cancelled and the exception reaches the caller. The results must come from
     * the same realm that runs the transaction.
     */
    private static void deleteResults(Realm realm, final RealmResults results) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }


    /**
     * Writes the model inside its own transaction on the caller's realm, the same pattern as
     * RealmWriteHelper.saveInTransaction.
     */
    private static void writeModel(Realm realm, final RealmModel model) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(model);
            }
        });
    }

    /**
     * Takes the first row whose URL column equals url, or null when none matches. The match is
     * copied so it survives the realm close in getImageCache.
     */
    private static ImageCache findImageCacheByUrl(Realm realm, String url) {

        ImageCache imageCache = realm.where(ImageCache.class)
                .equalTo(
                        ImageCache.ColumnNames.URL.value,
                        url
                )
                .findFirst();

        if (imageCache == null) {
            return null;
        } else {
            return realm.copyFromRealm(imageCache);
        }
    }


    /**
     * The list is turned into an array for the in() filter, which matches every row whose URL is
     * one of the given strings, so a URL repeated in the list does not repeat a row.
     */
    private static RealmResults<ImageCache> imageCacheQueryForUrls(Realm realm, List<String> urls) {

        return imageCacheQueryForUrlArray(realm, urls.toArray(new String[]{}));
    }

    private static RealmResults<ImageCache> imageCacheQueryForUrlArray(Realm realm, String[] urls) {

        RealmQuery<ImageCache> query = realm.where(ImageCache.class);

        query.in(
                ImageCache.ColumnNames.URL.value,
                urls
        );

        return query.findAll();
    }


    /**
     * Same lookup as findImageCacheByUrl, on the key column, and returns a detached copy or null.
     */
    private static KeyValue findKeyValueByKey(Realm realm, String key) {

        KeyValue object = realm.where(KeyValue.class)
                .equalTo(
                        KeyValue.ColumnNames.KEY.value,
                        key
                )
                .findFirst();

        if (object == null) {
            return null;
        } else {

            return realm.copyFromRealm(object);
        }
    }

    /**
     * Despite the parameter name, these are keys; each row whose key is in the list is matched
     * once.
     */
    private static RealmResults<KeyValue> keyValueQueryForKeys(Realm realm, List<String> urls) {

        return keyValueQueryForKeyArray(realm, urls.toArray(new String[]{}));
    }

    private static RealmResults<KeyValue> keyValueQueryForKeyArray(Realm realm, String[] urls) {

        RealmQuery<KeyValue> query = realm.where(KeyValue.class);

        query.in(
                KeyValue.ColumnNames.KEY.value,
                urls
        );

        return query.findAll();
    }

    /**
     * Runs realm.deleteAll() in one transaction. Returns true whenever no exception is thrown. An
     * exception propagates after the realm has been closed.
     */
    public static boolean deleteAll() {

        // Stays null if getRealm throws, which the null check in finally covers.
        Realm realm = null;

        try {

            realm = RealmManager.getInstance()
                    .getRealm();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // deleteAll removes every object of every model class in this realm, not only
                    // cache and key/value rows.
                    realm.deleteAll();
                }
            });

        } finally {

            if (realm != null) {
                realm.close();
            }
        }

        return true;
    }

    public static ImageCache getImageCache(String url) {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {

            return findImageCacheByUrl(realm, url);

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<ImageCache> getImageCaches(List<String> urls) {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            // The whole match list is copied into a detached list before the realm closes; the
            // query imposes no order.
            return realm.copyFromRealm(
                    imageCacheQueryForUrls(realm, urls)
            );

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static KeyValue getKeyValue(String key) {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {

            return findKeyValueByKey(realm, key);

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }


    public static List<KeyValue> getKeyValues(List<String> keys) {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            return realm.copyFromRealm(
                    keyValueQueryForKeys(realm, keys)
            );

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Loads every cache entry through getAllImageCaches, which opens and closes its own realm, and
     * keeps only their URLs in the order the query returned them. An empty store gives an empty
     * list, not null.
     */
    public static List<String> getAllUrls() {

        List<ImageCache> caches = getAllImageCaches();

        List<String> urls = new ArrayList<String>();

        for (ImageCache item : caches) {

            urls.add(item.getUrl());
        }

        return urls;
    }


    public static List<ImageCache> getAllImageCaches() {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            return realm.copyFromRealm(
                    queryImageCaches(realm)
            );

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Keys with no stored row are absent from the map rather than mapped to null, and if two rows
     * share a key the later one wins because put overwrites. Example: keys [a, b] with only a
     * stored gives a map holding just a.
     */
    public static Map<String, String> getKeyValueMap(List<String> keys) {

        List<KeyValue> list = getKeyValues(keys);
        Map<String, String> map = new HashMap<>();

        for (KeyValue item : list) {
            map.put(item.getKey(), item.getValue());
        }

        return map;
    }

    /**
     * Null both when no entry exists for the URL and when the entry's location is null.
     */
    public static String getImageLocation(String url) {

        ImageCache imageCache = getImageCache(url);

        return imageCache == null ? null : imageCache.getLocation();
    }

    public static String getValue(String key) {

        KeyValue keyValue = getKeyValue(key);

        return keyValue == null ? null : keyValue.getValue();
    }

    public static void deleteImageCaches(List<String> urls) {

        // A null or empty list returns before any realm is opened.
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            RealmResults<ImageCache> results = imageCacheQueryForUrls(realm, urls);

            // Skips opening a write transaction when nothing matched.
            if (results != null && results.size() > 0) {
                deleteResults(realm, results);
            }

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void saveModel(RealmModel model) {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            writeModel(realm, model);

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Rows of the key are dropped first, so the key keeps one value; the pair is then written
     * through saveModel, which opens and closes its own realm.
     */
    public static void saveKeyValue(String key, String value) {

        Realm realm = RealmManager.getInstance().getRealm();
        try {
            // The key is wrapped in a one-element array so the same in() query removes every row
            // with that key, even if several exist.
            deleteResults(realm, keyValueQueryForKeyArray(realm, new String[]{key}));
        } finally {
            realm.close();
        }

        KeyValue keyValue = new KeyValue(key, value);

        saveModel(keyValue);
    }
}
