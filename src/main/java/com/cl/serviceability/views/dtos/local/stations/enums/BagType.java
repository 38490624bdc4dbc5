/*
 * Two bag kinds as lowercase constants, so valueOf needs the exact lowercase spelling.
 */
package com.cl.serviceability.views.dtos.local.stations.enums;

public enum BagType {
    inter,
    intra;
}
