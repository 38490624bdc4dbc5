package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java's RealmList: a plain list; saving a model stores its elements with it.
 */
public class RealmList<E> extends ArrayList<E> {
}
