/*
 * A state machine in which each constant overrides nextState to map an Event to the following
 * State, or to throw a_2 when that event is not allowed there. Callers start from getInitialState,
 * feed events one at a time, and replace the state they hold with each result. INACTIVE,
 * ACTIVE_PLUS_INACTIVE and INACTIVE_PLUS_ACTIVE reject every event, so the machine stops once it
 * reaches one of them.
 */
package com.cl.serviceability.views.enums;

import e.c.a.a.b.a_2;

public enum State {
  INITIAL {
    @Override
    public State nextState(Event event) throws a_2 {
      // Only CREATE is allowed; a null event also fails this test and throws.
      if (!Event.CREATE.equals(event)) {
        throw new a_2("Event.EDIT/ Event.DELETE/ Event.APPROVE/ Event.REJECT is not supported on State.INITIAL!");
      }
      return ACTIVATION_UNDER_REVIEW;
    }
  },
  ACTIVATION_UNDER_REVIEW {
    @Override
    public State nextState(Event event) throws a_2 {
      if (Event.EDIT.equals(event)) {
        return ACTIVATION_UNDER_REVIEW;
      }
      if (Event.APPROVE.equals(event)) {
        return ACTIVE;
      }
      if (Event.REJECT.equals(event)) {
        return INACTIVE;
      }
      throw new a_2("Event.CREATE/ Event.DELETE is not supported on State.ACTIVATION_UNDER_REVIEW!");
    }
  },
  ACTIVE {
    @Override
    public State nextState(Event event) throws a_2 {
      // Editing an active entity leads to the combined review state rather than to plain
      // activation review.
      if (Event.EDIT.equals(event)) {
        return INACTIVATION_UNDER_REVIEW_PLUS_ACTIVATION_UNDER_REVIEW;
      }
      if (Event.DELETE.equals(event)) {
        return INACTIVATION_UNDER_REVIEW;
      }
      throw new a_2("Event.CREATE/ Event.APPROVE/ Event.REJECT is not supported on State.ACTIVE!");
    }
  },
  INACTIVATION_UNDER_REVIEW {
    @Override
    public State nextState(Event event) throws a_2 {
      // Repeating DELETE while under inactivation review keeps the state; REJECT restores ACTIVE.
      if (Event.DELETE.equals(event)) {
        return INACTIVATION_UNDER_REVIEW;
      }
      if (Event.APPROVE.equals(event)) {
        return INACTIVE;
      }
      if (Event.REJECT.equals(event)) {
        return ACTIVE;
      }
      throw new a_2("Event.CREATE/ Event.EDIT on State.INACTIVATION_UNDER_REVIEW!");
    }
  },
  INACTIVE {
    @Override
    public State nextState(Event event) throws a_2 {
      throw new a_2("State.INACTIVE is a final state!");
    }
  },
  INACTIVATION_UNDER_REVIEW_PLUS_ACTIVATION_UNDER_REVIEW {
    @Override
    public State nextState(Event event) throws a_2 {
      if (Event.EDIT.equals(event)) {
        return INACTIVATION_UNDER_REVIEW_PLUS_ACTIVATION_UNDER_REVIEW;
      }
      // Example: ACTIVE plus EDIT gives this state; APPROVE then gives INACTIVE_PLUS_ACTIVE and
      // REJECT gives ACTIVE_PLUS_INACTIVE, both final.
      if (Event.APPROVE.equals(event)) {
        return INACTIVE_PLUS_ACTIVE;
      }
      if (Event.REJECT.equals(event)) {
        return ACTIVE_PLUS_INACTIVE;
      }
      throw new a_2("State.CREATE/ State.DELETE is not supported on State.INACTIVATION_UNDER_REVIEW_PLUS_ACTIVATION_UNDER_REVIEW!");
    }
  },
  ACTIVE_PLUS_INACTIVE {
    @Override
    public State nextState(Event event) throws a_2 {
      throw new a_2("State.ACTIVE_PLUS_INACTIVE is a final state!");
    }
  },
  INACTIVE_PLUS_ACTIVE {
    @Override
    public State nextState(Event event) throws a_2 {
      throw new a_2("State.INACTIVE_PLUS_ACTIVE is a final state!");
    }
  };

  public static State getInitialState() {
    return INITIAL;
  }

  /**
   * Every constant supplies its own body, and a null event reaches a throw in every state.
   */
  public abstract State nextState(Event event) throws a_2;
}
