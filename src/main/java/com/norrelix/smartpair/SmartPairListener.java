/*
 * Interface with no methods; SmartPairListeners stores its implementations.
 */
package com.norrelix.smartpair;

public interface SmartPairListener {
}
