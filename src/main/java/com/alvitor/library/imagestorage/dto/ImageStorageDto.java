/*
 * Carries the filter used to find stored image records: a reference id, or an entity id and image
 * type, where any field left null adds no condition to the search in ImageStorageRepository.
 */
package com.alvitor.library.imagestorage.dto;

public class ImageStorageDto {
    private String entityId;
    private String imageType;

    public String getEntityId() {
        return entityId;
    }

    public String getImageType() {
        return imageType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    private String referenceId;

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

}
