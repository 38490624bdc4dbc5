/*
 * Declares an empty class, so its instances carry no data at all.
 */
package com.alvitor.logistics.taskengine.storage.dto;

public class CreateTaskAttributesDto {
}
