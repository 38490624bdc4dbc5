/*
 * A Serializable subtype of BaseModel that declares no fields or methods.
 */
package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

public class SerializableStatus extends BaseModel implements Serializable {
}
