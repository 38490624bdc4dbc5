/*
 * Realm model for one saved image file, linking a reference id, entity id and image type to the
 * file's path on disk and to the time the record was built. ImageStorageRepository saves, searches
 * and deletes these objects. Its queries filter on Java field names such as referenceId, not on
 * the snake_case strings in ColumnNames.
 */
package com.alvitor.library.imagestorage.realmModels;

import io.realm.RealmObject;

import java.util.Date;

public class ImageStorage extends RealmObject {

    private String referenceId;
    private String entityId;
    private String path;
    private String imageType;
    private Date createdTime;

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getImageType() {
        return imageType;
    }

    public String getPath() {
        return path;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Stamps createdTime with the current time when the object is built; the other four values are
     * stored as given.
     */
    public ImageStorage(String referenceId, String entityId, String path, String imageType) {
        this.referenceId = referenceId;
        this.entityId = entityId;
        this.imageType = imageType;
        this.path = path;
        this.createdTime = new Date();
    }

    /**
     * Realm needs a no-argument constructor to create model objects itself.
     */
    public ImageStorage() {
    }

    /**
     * Gives each column a snake_case name, read through the value field.
     */
    public enum ColumnNames {
        REFERENCE_ID("reference_id"),
        ENTITY_ID("entity_id"),
        PATH("path"),
        IMAGE_TYPE("image_type"),
        CREATED_TIME("created_time");

        public final String value;

        ColumnNames(String value) {
            this.value = value;
        }
    }
}
