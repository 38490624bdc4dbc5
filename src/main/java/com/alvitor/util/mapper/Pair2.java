/*
 * Holds two values of independent types, fixed at construction and exposed through getters.
 */
package com.alvitor.util.mapper;

public class Pair2<E1, E2> {
    private E1 first;
    private E2 second;

    public Pair2(E1 first, E2 second) {
        this.first = first;
        this.second = second;
    }

    public E1 getFirst() {
        return first;
    }


    public E2 getSecond() {
        return second;
    }
}
