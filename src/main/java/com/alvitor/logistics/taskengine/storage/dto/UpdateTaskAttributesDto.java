/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvitor.logistics.taskengine.storage.dto;

public class UpdateTaskAttributesDto {}
