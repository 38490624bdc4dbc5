/*
 * Creates and caches path-expression steps, choosing the step type from the leading character and
 * keying the cache by full expression text, so each child suffix is cached too.
 */
package com.alvitor.util.jsonpath;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TokenFactory {

    private static ConcurrentHashMap<String, Token> cache = new ConcurrentHashMap<>();

    public static Token getToken(String expression) {
        if (expression == null || expression.isEmpty())
            return null;
        Token token = cache.get(expression);
        if (token == null) {
            if (expression.startsWith("["))
                token = new ArrayToken(expression.substring(1));
            else if (expression.startsWith("."))
                token = new ObjectToken(expression.substring(1));
            else
                token = new ObjectToken(expression);
            cache.put(expression, token);
        }
        return token;
    }

    public static Object evaluate(Object object, String expression, JSONObject parameters) {
        // expression must be non-empty, since getToken returns null for empty input.
        return getToken(expression).evaluate(parameters, object);
    }
}
