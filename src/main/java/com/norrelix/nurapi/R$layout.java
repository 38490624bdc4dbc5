package com.norrelix.nurapi;

/**
 * Holds integer Android layout resource identifiers, and cannot be instantiated.
 */
public final class R$layout {
    public static final int device_element = 2131492925;
    public static final int device_list = 2131492926;

    private R$layout() {
    }
}
