/*
 * Holds one shared instance, created when the class loads and returned by getInstance; the class
 * declares no other members.
 */
package com.alvitor.logistics.taskengine.handlers.helpers;

public class RuleHandlerActions {

    private static RuleHandlerActions ourInstance = new RuleHandlerActions();

    public static RuleHandlerActions getInstance() {
        return ourInstance;
    }

}
