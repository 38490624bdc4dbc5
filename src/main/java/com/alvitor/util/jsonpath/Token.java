/*
 * Parses a path expression into a linked chain of steps and walks a JSON value along it. Each
 * subclass decides which character ends its own key, whether that character is dropped, and how
 * its key is applied to the current value.
 */
package com.alvitor.util.jsonpath;

import org.json.JSONObject;

public abstract class Token {
    protected String expression;
    protected String token;
    protected Token childToken;

    public Token(String expression) {
        this.expression = expression;
        int pos = findDelimiter();

        if (pos >= 0) {
            token = expression.substring(0, pos);
            // The rest is built through the factory, so "a.b[0]" becomes an object step "a", then
            // an object step "b", then an array step "0".
            childToken = TokenFactory.getToken(expression.substring(pos + (skipsDelimiter() ? 1 : 0)));
        } else {
            token = expression;
        }
    }

    private int findDelimiter() {
        for (int pos = 0; pos < expression.length(); pos++) {
            if (matchesDelimiter(expression.charAt(pos)))
                return pos;
        }
        return -1;
    }

    protected abstract boolean matchesDelimiter(char ch);

    protected abstract boolean skipsDelimiter();

    public final Object evaluate(JSONObject parameters, Object input) {
        return evaluateChain(parameters, input, input);
    }

    protected final Object evaluateChain(JSONObject parameters, Object input, Object root) {
        // A null from an earlier step, such as a missing key, ends the walk with null instead of
        // reaching evaluateNode.
        if (input == null)
            return null;
        Object outcome = evaluateNode(parameters, input, root);
        return childToken != null ? childToken.evaluateChain(parameters, outcome, root) : outcome;
    }

    protected abstract Object evaluateNode(JSONObject parameters, Object input, Object root);

    @Override
    public String toString() {
        return "Token{" +
                "expression='" + expression + '\'' +
                ", token='" + token + '\'' +
                ", childToken=" + childToken +
                '}';
    }
}
