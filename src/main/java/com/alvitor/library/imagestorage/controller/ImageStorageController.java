/*
 * A process-wide singleton that saves images to the app's storage, records each one in
 * ImageStorageRepository under a fresh UUID, retrieves them, and queues their deletion. initialise
 * must run first: it stores the Context that every other method relies on and sets up
 * ImageStorageModule. Saving and retrieving catch any exception, log it and report failure through
 * the return value, an empty list or a false flag. clearStoredImages instead passes its criteria
 * to ImageStorageService as intent extras and reports no result back.
 */
package com.alvitor.library.imagestorage.controller;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;
import com.alvitor.library.imagestorage.realmModels.ImageStorage;
import com.alvitor.library.imagestorage.respository.ImageStorageRepository;
import com.alvitor.library.imagestorage.service.ImageStorageService;
import com.alvitor.library.imagestorage.service.ImageStorageServiceExecutor;
import com.alvitor.library.imagestorage.storage.ImageStorageModule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageStorageController {
    /**
     * Created eagerly when the class loads, and getInstance returns this same object on every
     * call.
     */
    private static ImageStorageController ourInstance = new ImageStorageController();
    /**
     * Stays null until initialise runs; before that, saveImage fails inside its try block and
     * returns false.
     */
    private Context context = null;
    private static final String TAG = "ImageStorageController";
    private boolean initialized = false;

    public static ImageStorageController getInstance() {
        return ourInstance;
    }

    public void initialise(Context context){
        this.context = context;
        ImageStorageModule.with(context);
        this.initialized = true;
    }

    public boolean isInitialized(){
        return this.initialized;
    }

    public List<InverseSaveImageDto> retrieveImages(ImageStorageDto imageStorageDto){
        AppLogger.log(TAG,"retrieveImages"+" Called");

        List<InverseSaveImageDto> imageBase64List = new ArrayList<>();

        try {
            // On any exception the empty list created above is returned, so callers cannot tell a
            // failure from having no images.
            imageBase64List = ImageStorageServiceExecutor.getInstance().retrieveImages(imageStorageDto,context);
        } catch (Exception e) {
            AppLogger.logError(TAG," Error while retrieving image Error: "+e.getMessage(),e);
        }
        return imageBase64List;
    }

    public Pair<ImageStorageDto, Boolean> saveImage(InverseSaveImageDto imageStorageDto) {
        boolean isSuccessful;
        ImageStorageDto outImageDto = new ImageStorageDto();
        try{
            // Images are written to a folder under the app's internal files directory, with the
            // path built by ImageStorageService.getImagesFolder.
            String filesDirPath = this.context.getFilesDir().getPath();

            String imagePath = ImageStorageServiceExecutor.getInstance().saveImageToStorage(imageStorageDto.getBase64Image(),
                ImageStorageService.getImagesFolder(filesDirPath) );
            // The UUID becomes the reference id that links the repository record to the caller; if
            // ImageStorageRepository.save throws, the result is false and no reference id is set.
            String uuid = UUID.randomUUID().toString();
            ImageStorage imageStorage = new ImageStorage(uuid, imageStorageDto.getEnityId(), imagePath, imageStorageDto.getImageType());
            ImageStorageRepository.save(imageStorage);
            // The reference id is set only on success, so on failure the returned dto is the empty
            // one created above.
            outImageDto.setReferenceId(uuid);
            isSuccessful = true;

        }catch (Exception e){
            isSuccessful = false;
            AppLogger.logError(TAG," Error while saving image Error: "+e.getMessage(),e);
        }

        return new Pair<>(outImageDto,isSuccessful);
    }

    public void clearStoredImages(ImageStorageDto imageStorageDto){
        AppLogger.log(TAG,"clearStoredImages"+" Called");

        AppLogger.log(TAG,"Starting Image storage service");
        Intent serviceIntent = new Intent(context, ImageStorageService.class);
        // Only non-null fields are added as extras, so the service sees any missing criterion as
        // absent rather than null.
        if(imageStorageDto.getEntityId()!=null) {
            serviceIntent.putExtra("entityId", imageStorageDto.getEntityId());
        }
        if(imageStorageDto.getImageType()!=null) {
            serviceIntent.putExtra("imageType", imageStorageDto.getImageType());
        }
        if(imageStorageDto.getReferenceId()!=null) {
            serviceIntent.putExtra("referenceId", imageStorageDto.getReferenceId());
        }
        ImageStorageService.enqueueWork(context,serviceIntent);
    }
}
