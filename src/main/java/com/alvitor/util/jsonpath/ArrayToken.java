/*
 * Evaluates one bracketed index step of a path expression against a JSON array and hands the
 * element to the next step. The index is either a literal number or a nested path resolved against
 * the root document.
 */
package com.alvitor.util.jsonpath;

import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayToken extends Token {
    private int index = -1;
    private Token indexToken;

    public ArrayToken(String expression) {
        super(expression);
        try
        {
            // For "[2].name" the factory passes "2].name"; the base constructor cuts the token at
            // "]" to "2" and drops the bracket, so the child starts at ".name".
            index = Integer.valueOf(token);
        }
        catch (NumberFormatException ex)    {
            // A non-numeric index such as "count" becomes its own path, looked up on the root at
            // evaluation time.
            indexToken = TokenFactory.getToken(token);
        }
    }

    @Override
    protected boolean matchesDelimiter(char ch) {
        return ch == ']';
    }

    @Override
    protected boolean skipsDelimiter() {
        return true;
    }

    @Override
    protected Object evaluateNode(JSONObject parameters, Object input, Object root) {
        if (!(input instanceof JSONArray))
            throw new InvalidParameterException("Expected JSONArray instance but found :" + input.getClass().getSimpleName());
        if (index != -1)
            return ((JSONArray) input).get(index);
        else
            return ((JSONArray)input).get(Integer.valueOf(indexToken.evaluateChain(parameters, root, root).toString()));
    }

    @Override
    public String toString() {
        return "ArrayToken{" +
                "expression='" + expression + '\'' +
                ", token='" + token + '\'' +
                ", childToken=" + childToken +
                "index=" + index +
                ", indexToken=" + indexToken +
                '}';
    }
}
