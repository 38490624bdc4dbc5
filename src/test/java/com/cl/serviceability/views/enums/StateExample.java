package com.cl.serviceability.views.enums;

import e.c.a.a.b.a_2;

/** README example: an entry taken through the review workflow's events, each new state or refusal printed. */
public class StateExample {
    public static void main(String[] args) {
        State state = State.INITIAL;
        for (Event event : new Event[]{Event.CREATE, Event.APPROVE, Event.CREATE, Event.DELETE, Event.APPROVE}) {
            try {
                State next = state.nextState(event);
                System.out.println(state + " --" + event + "--> " + next);
                state = next;
            } catch (a_2 refused) {
                System.out.println(state + " --" + event + "--> refused: " + refused.getMessage());
            }
        }
    }
}
