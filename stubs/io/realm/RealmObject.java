package io.realm;

/**
 * Stand-in for Realm Java's RealmObject: the base class of the models. It holds no instance
 * fields, so Gson sees only the model's own fields.
 */
public abstract class RealmObject implements RealmModel {
}
