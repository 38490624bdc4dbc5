/*
 * Holds one stored image as handed back to callers: its type, entity id and reference id, plus the
 * file content as a Base64 string. ImageStorageServiceExecutor.retrieveImages builds one of these
 * for each matching database record.
 */
package com.alvitor.library.imagestorage.dto;

public class InverseSaveImageDto {

    private String imageType;
    private String entityId;
    private String base64Image;

    public InverseSaveImageDto() {

    }

    public String getBase64Image() {
        return base64Image;
    }

    /**
     * Reads the entityId field; setEnityId below writes the same field.
     */
    public String getEnityId() {
        return entityId;
    }

    public String getImageType() {
        return imageType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setEnityId(String enityId) {
        this.entityId = enityId;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    private String referenceId;

    /**
     * Argument order is type, entity id, Base64 content, then reference id, which is the order
     * retrieveImages passes them in.
     */
    public InverseSaveImageDto(String imageType, String entityId, String base64Image, String referenceId) {
        this.imageType = imageType;
        this.entityId = entityId;
        this.base64Image = base64Image;
        this.referenceId = referenceId;
    }
}
