/*
 * Use cases whose name() strings decide which rule handlers accept a request.
 */
package com.alvitor.logistics.taskengine.enums;

public enum UseCase {

    GROCERY,
    ADM_FORWARD,
    ADM_RVP,
    EQUICK_FORWARD,
    LAST_MILE,
    LARGE,
    ADM_UNIVERSAL
}
