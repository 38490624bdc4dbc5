/*
 * Keeps a local folder of downloaded images in step with a list of image URLs. syncImages compares
 * the requested URLs with those recorded in the cache repository, deletes files and records for
 * URLs no longer requested, and downloads only the URLs not yet cached, saving an ImageCache
 * record that maps each URL to its file. It also clears the ImageCacheService running flag when
 * done, which lets the next service request proceed.
 */
package com.peltarix.service;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.a.a.a.diagnostics.SyncUtils;
import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.data.CacheRepository;
import com.peltarix.storage.models.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ImageCacheManager {

    private static ImageCacheManager instance = new ImageCacheManager();

    /**
     * File paths are read from the repository before its records are deleted, since the records
     * are the only link from URL to file.
     */
    private void deleteCachedImages(List<String> cache) {
        if (CollectionUtils.isEmpty(cache)) {
            return;
        }
        List<ImageCache> cachedImages = CacheRepository.getImageCaches(cache);
        List<String> locations = new ArrayList<>();
        for (ImageCache imageCache : cachedImages) {
            locations.add(imageCache.getLocation());
        }
        for (String location : locations) {
            File imageFile = new File(location);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
        CacheRepository.deleteImageCaches(cache);
    }

    private String downloadImage(String url, String imagesPath) throws IOException {
        Call<ResponseBody> imageDownloadCall = buildCall(url);
        // A random UUID names each file, so repeated downloads of one URL do not overwrite each
        // other; the extension is appended below.
        String destFilename = imagesPath + File.separator + UUID.randomUUID().toString();
        Response<ResponseBody> response = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            response = imageDownloadCall.execute();
            if (response == null) {
                return null;
            }
            // Retrofit returns a null body for non-2xx responses, so failed downloads also return
            // null and the caller skips saving a record.
            if (response.body() == null) {
                return null;
            }
            is = response.body().byteStream();
            String ext;
            // The extension is the Content-Type subtype only when splitting on the slash yields
            // exactly two parts, e.g. image/jpeg gives jpeg; anything else falls back to png.
            if (response.headers() != null && response.headers().get("Content-Type") != null && response.headers().get("Content-Type").split("/").length == 2) {
                ext = response.headers().get("Content-Type").split("/")[1];
            } else {
                ext = "png";
            }
            fos = new FileOutputStream(destFilename + "." + ext);
            int c;
            while ((c = is.read()) != -1) {
                fos.write(c);
            }
            return destFilename + "." + ext;
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public void downloadImages(String imagesPath, List<String> resourceUrls) {
        if (CollectionUtils.isNotEmpty(resourceUrls)) {
            File imageDir = new File(imagesPath);
            if (!imageDir.exists()) {
                // mkdir creates only the last folder, so the base directory must already exist.
                if (!imageDir.mkdir()) {
                    AppLogger.error("ImageCacheExecutor", "Error creating images folder. Skipping image download");
                    return;
                }
            }
            String resourceDir = imageDir.getPath();
            for (String url : resourceUrls) {
                try {
                    String location = downloadImage(url, resourceDir);
                    if (StringUtils.isNotEmpty(location)) {
                        CacheRepository.saveModel(new ImageCache(url, location));
                    }
                } catch (IOException e) {
                    AppLogger.error("ImageCacheExecutor", "Error while downloading url: " + url + " Error: " + e.getMessage(), e);
                }
            }
        }
    }

    public void syncImages(List<String> imageUrls, String imagesPath) {
        try {
            List<String> resourceUrls = CacheRepository.getAllUrls();
            // Example: cached A and B with requested B and C deletes A and downloads C, leaving B
            // untouched.
            deleteCachedImages((List<String>) CollectionUtils.removeAll(resourceUrls, imageUrls));
            downloadImages(imagesPath, (List<String>) CollectionUtils.removeAll(imageUrls, resourceUrls));
        } finally {
            // Cleared in finally so that a failure during sync still lets the next request run.
            ImageCacheService.setRunning(false);
        }
    }

    private Call<ResponseBody> buildCall(String url) {
        SyncTask syncTask = new SyncTask(null, "DOWNLOAD_IMAGE", url,
                SyncMethod.GET, new HashMap<String, String>(), null, SyncPriority.BLOCKING);
        return SyncUtils.buildRequestCall(syncTask);
    }
}
