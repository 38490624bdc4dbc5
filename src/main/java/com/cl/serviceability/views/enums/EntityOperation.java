/*
 * Three write operations on an entity: insert, update and delete.
 */
package com.cl.serviceability.views.enums;

public enum EntityOperation {
  INSERT, UPDATE, DELETE
}
