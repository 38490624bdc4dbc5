/*
 * An empty package-private parent that makes the model classes extending it Serializable.
 */
package com.alvitor.cl.planner.allocationengine.datatype.model;

import java.io.Serializable;

class BaseModel implements Serializable
{
}
