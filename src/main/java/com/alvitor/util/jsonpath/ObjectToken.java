/*
 * Evaluates one named-key step of a path expression against a JSON object, filling ${name}
 * placeholders in the key from a parameters object. Placeholder positions are found once per token
 * and reused on every evaluation.
 */
package com.alvitor.util.jsonpath;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ObjectToken extends Token {
    private static class Placeholder {
        public int start;
        public int end;
        public String key;
    }
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{\\w+\\}");

    /**
     * Field initializers run after the base constructor returns, so token already holds the cut
     * key here.
     */
    private List<Placeholder> placeholders = findPlaceholders(token);

    public ObjectToken(String expression) {
        super(expression);

    }

    private static List<Placeholder> findPlaceholders(String expression) {
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(expression);
        List<Placeholder> placeholders = new ArrayList<Placeholder>();
        while (matcher.find()) {
            Placeholder placeholder = new Placeholder();
            placeholder.start = matcher.start();
            placeholder.end = matcher.end();
            // Strips the leading "${" and trailing "}", so "${id}" yields the key "id".
            placeholder.key = matcher.group().substring(2, matcher.group().length() - 1);
            placeholders.add(placeholder);
        }
        return placeholders;
    }

    @Override
    protected boolean matchesDelimiter(char ch) {
        return ch == '.' || ch == '[';
    }

    @Override
    protected boolean skipsDelimiter() {
        // The '.' or '[' is kept so the child expression starts with it and the factory can pick
        // the next step type.
        return false;
    }

    @Override
    protected Object evaluateNode(JSONObject parameters, Object input, Object root) {
        if (!(input instanceof JSONObject))
            throw new InvalidParameterException("Expected JSONObject instance but found :" + input.getClass().getSimpleName());
        if (placeholders.isEmpty())
            return ((JSONObject)input).opt(token);

        StringBuilder builder = new StringBuilder(token);
        // Replace from the end so earlier positions stay valid
        for (int i = placeholders.size() - 1; i >= 0; i--) {
            Placeholder placeholder = placeholders.get(i);
            // For the key "item_${id}" and parameters {"id": 7} the span is replaced to give
            // "item_7"; a name absent from parameters makes get throw JSONException.
            builder.replace(placeholder.start, placeholder.end, parameters.get(placeholder.key).toString());
        }
        return ((JSONObject)input).opt(builder.toString());
    }
}
