/*
 * Two service modes, DEFAULT and WAVE_ENABLED, with no fields or methods.
 */
package com.cl.serviceability.views.dtos.local.stations.enums;

public enum ServiceType {
    DEFAULT,
    WAVE_ENABLED;
}
