/*
 * A Serializable subtype of TransactionDetails that declares nothing, so it carries the same
 * fields and accessors.
 */
package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

public class TransactionRecord extends TransactionDetails implements Serializable {
}
