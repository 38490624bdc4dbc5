/*
 * Runs ImageStorageController through save, filtered retrieve and clear for two entities that
 * share one image. It checks both the records returned and the files in the images folder.
 * Clearing is queued to JobScheduler, so the test calls ImageStorageService.onHandleWork itself,
 * with the entity id as an extra.
 */
package com.alvitor.library.imagestorage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;

import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;

import java.io.File;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageStorageServiceTest {

    @Test
    public void imagesAreSavedRetrievedAndClearedByTheService() {
        ImageStorageController controller = ImageStorageController.getInstance();
        controller.initialise(RuntimeEnvironment.getApplication());
        // A small Base64 payload, saved for both entities.
        String image = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Pair<ImageStorageDto, Boolean> saved = controller.saveImage(new InverseSaveImageDto("POD", "E1", image, null));
        // The Boolean half of the returned pair reports that the save succeeded.
        assertTrue(saved.second);
        controller.saveImage(new InverseSaveImageDto("POD", "E2", image, null));

        ImageStorageDto filter = new ImageStorageDto();
        filter.setEntityId("E1");
        List<InverseSaveImageDto> images = controller.retrieveImages(filter);
        // Filtering by entity id returns only E1's record, even though E2 saved the same content.
        assertEquals(1, images.size());
        assertEquals(image, images.get(0).getBase64Image());
        // The reference id given at save time comes back on retrieval.
        assertEquals(saved.first.getReferenceId(), images.get(0).getReferenceId());
        File folder = new File(ImageStorageService.getImagesFolder(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        // Two saves leave two files in the folder, one per image, even though their content is
        // identical.
        assertEquals(2, folder.list().length);

        // clearStoredImages hands the work to JobScheduler, which Robolectric does not run: run it here.
        controller.clearStoredImages(filter);
        // The entityId extra selects what the service deletes.
        Robolectric.buildService(ImageStorageService.class).create().get().onHandleWork(new Intent().putExtra("entityId", "E1"));
        assertTrue(controller.retrieveImages(filter).isEmpty());
        // Only E1's file is gone. E2's file and record remain, as the next check confirms.
        assertEquals(1, folder.list().length);
        filter.setEntityId("E2");
        assertFalse(controller.retrieveImages(filter).isEmpty());
    }
}
