/*
 * Keeps stored image files and their database records in step through one shared instance.
 * saveImageToStorage decodes a Base64 string, writes it to a new file with a random UUID name in
 * the given folder, and returns that file's path. retrieveImages reads the file of each matching
 * record back into Base64. clearStoredImages deletes the matching files and then the records that
 * point to them.
 */
package com.alvitor.library.imagestorage.service;

import android.content.Context;
import android.net.Uri;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;
import com.alvitor.library.imagestorage.realmModels.ImageStorage;
import com.alvitor.library.imagestorage.respository.ImageStorageRepository;
import com.alvitor.library.imagestorage.utils.ImageStorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

public class ImageStorageServiceExecutor {
    private static final String TAG = "ImageStorageServiceExecutor";
    /**
     * Built eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static ImageStorageServiceExecutor ourInstance = new ImageStorageServiceExecutor();

    public static ImageStorageServiceExecutor getInstance() {
        return ourInstance;
    }

    /**
     * Looks up the records first to learn their file paths, deletes each file that still exists,
     * then deletes the records with the same DTO. Files are removed before records, so the paths
     * are still known while deleting. Returns early when nothing matches.
     */
    public void clearStoredImages(ImageStorageDto imageStorageDto) {
        AppLogger.debug(TAG, "clearStoredImages" + " called");
        List<ImageStorage> storages = ImageStorageRepository.retrieveImages(imageStorageDto);
        if (CollectionUtils.isEmpty(storages)) {
            return;
        }
        List<String> pathList = ImageStorageUtils.getPathsFromImages(storages);
        for (String path : pathList) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        ImageStorageRepository.clearStoredImages(imageStorageDto);
        AppLogger.debug(TAG, "clearStoredImages" + " images cleared!!");
    }

    /**
     * mkdir creates only the last directory in folderPath, so it fails if a parent is missing.
     * That failure is logged and thrown, which stops the save. An existing folder is left as is.
     */
    public void createImageFolder(String folderPath) throws Exception {
        final File imageDir = new File(folderPath);
        if (!imageDir.exists()) {
            boolean success = imageDir.mkdir();
            if (!success) {
                AppLogger.error(TAG, "Error creating images folder. Skipping image download");
                throw new Exception("Error creating images folder. Skipping image saving");
            }
        }
    }


    /**
     * Wraps the path in a file Uri so ImageStorageUtils can read the content through the given
     * Context.
     */
    public String retrieveImageByPath(String path, Context context) throws Exception {
        AppLogger.debug(TAG, "retrieveImageByPath retrieving image for path: " + path);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        String base64 = ImageStorageUtils.getEncodedFileContent(uri, context);
        AppLogger.debug(TAG, "retrieveImageByPath" + " Image retrieved successfully");
        return base64;
    }

    /**
     * Builds one InverseSaveImageDto per matching record, in the order the repository returns
     * them. An exception from reading any file is not caught, so it ends the whole call and no
     * partial list is returned.
     */
    public List<InverseSaveImageDto> retrieveImages(ImageStorageDto imageStorageDto, Context context) throws Exception {
        AppLogger.debug(TAG, "retrieveImages" + " called");
        List<ImageStorage> storages = ImageStorageRepository.retrieveImages(imageStorageDto);
        List<InverseSaveImageDto> images = new ArrayList<>();
        for (ImageStorage storage : storages) {
            String base64Image = retrieveImageByPath(storage.getPath(), context);
            images.add(new InverseSaveImageDto(storage.getImageType(), storage.getEntityId(), base64Image, storage.getReferenceId()));
        }
        return images;
    }

    /**
     * The folder is created if needed before the file is opened. The name is a random UUID with
     * ".png" appended both when opening and when returning, for example "<folder>/<uuid>.png".
     */
    public String saveImageToStorage(String base64Image, String folderPath) throws Exception {
        byte[] imageData = ImageStorageUtils.convertBase64ToByte(base64Image);

        createImageFolder(folderPath);
        String imageName = UUID.randomUUID().toString();

        String filename = folderPath + File.separator + imageName;
        ByteArrayInputStream bis = null;
        BufferedInputStream fis = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bos = null;

        try {
            fileOutputStream = new FileOutputStream(filename + ".png");
            bis = new ByteArrayInputStream(imageData);
            fis = new BufferedInputStream(bis);
            bos = new BufferedOutputStream(fileOutputStream);
            // Copies one byte at a time through buffered streams until read returns -1 at the end
            // of the decoded data.
            int currReadByte = -1;
            while ((currReadByte = fis.read()) != -1) {
                bos.write(currReadByte);
            }
        } finally {
            if (bis != null) {
                fis.close();
                bis.close();
            }
            // Closing bos first flushes its buffered bytes into the file before the underlying
            // stream is closed.
            if (fileOutputStream != null) {
                bos.close();
                fileOutputStream.close();
            }
        }
        return filename + ".png";
    }


}
