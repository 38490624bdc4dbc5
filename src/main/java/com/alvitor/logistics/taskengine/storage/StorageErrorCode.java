/*
 * Four error categories, one each for failed create, fetch, update and delete.
 */
package com.alvitor.logistics.taskengine.storage;

public enum StorageErrorCode {
    CREATE_ERROR, FETCH_ERROR, UPDATE_ERROR, DELETE_ERROR

}
