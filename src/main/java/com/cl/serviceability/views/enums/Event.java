/*
 * Five events that State.nextState accepts to move between states.
 */
package com.cl.serviceability.views.enums;

public enum Event {
  CREATE, EDIT, DELETE, APPROVE, REJECT
}
