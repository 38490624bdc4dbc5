package com.peltarix.clevertap;

/**
 * Property names of the tracked events.
 */
public enum ClevertapEnum {
    IS_SUCCESS, COUNT
}
