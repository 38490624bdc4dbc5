/*
 * Pairs a JSON object with a Boolean flag so both can travel as one value; either may be null.
 */
package com.peltarix.models;

import org.json.JSONObject;

public class JsonWithFlag {

    JSONObject json;
    Boolean flag;

    public JsonWithFlag(JSONObject json, Boolean flag) {
        this.json = json;
        this.flag = flag;
    }

    public JSONObject getJson() {
        return json;
    }

    public Boolean getFlag() {
        return flag;
    }
}
