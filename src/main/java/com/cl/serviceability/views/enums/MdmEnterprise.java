package com.cl.serviceability.views.enums;

/**
 * Constants are lowercase, so valueOf needs the exact spelling, e.g. "alvitor_large".
 */
public enum MdmEnterprise {
    alvitor,
    alvitor_hyperlocal,
    alvitor_large,//large dh
    alvitor_grocery // Hyperlocal grocery
}
