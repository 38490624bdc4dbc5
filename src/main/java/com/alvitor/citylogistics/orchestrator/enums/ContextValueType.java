package com.alvitor.citylogistics.orchestrator.enums;

import org.json.JSONObject;

/**
 * This enum represents the type of the value to be parsed from the string
 */
public enum ContextValueType {
    /**
     * Returns the input string unchanged, including null.
     */
    STR {
        @Override
        public Object parse(String value) {
            return value;
        }
    }, INT {
        @Override
        public Object parse(String value) {
            // Throws NumberFormatException for text that is not a decimal int, e.g. "12a" or
            // "2147483648".
            return Integer.parseInt(value);
        }
    }, JSONObject {
        @Override
        public Object parse(String value) {
            // Throws if the text is not a JSON object.
            return new JSONObject(value);
        }
    };

    public abstract Object parse(String value);

}
