/*
 * Checks State.nextState for the workflow. Allowed events lead to the expected next state, while
 * an event the current state doesn't allow, or a null event, throws a_2.
 */
package com.cl.serviceability.views.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import e.c.a.a.b.a_2;
import org.junit.Test;

public class StateTest {

  @Test
  public void reviewWorkflowMovesThroughItsStates() throws a_2 {
    State state = State.INITIAL.nextState(Event.CREATE);
    assertEquals(State.ACTIVATION_UNDER_REVIEW, state);
    state = state.nextState(Event.APPROVE);
    assertEquals(State.ACTIVE, state);
    // EDIT and DELETE are both tried from the same ACTIVE value, because nextState's result is not
    // assigned back here.
    assertEquals(State.INACTIVATION_UNDER_REVIEW_PLUS_ACTIVATION_UNDER_REVIEW, state.nextState(Event.EDIT));
    assertEquals(State.INACTIVATION_UNDER_REVIEW, state.nextState(Event.DELETE));
  }

  @Test
  public void eventNotAllowedInAStateThrows() {
    assertThrows(a_2.class, () -> State.INITIAL.nextState(Event.APPROVE));
    assertThrows(a_2.class, () -> State.ACTIVE.nextState(null));
  }
}
