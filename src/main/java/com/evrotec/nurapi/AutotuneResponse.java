/*
 * Event object for code 141; getResult() always returns a new, empty AutotuneData.
 */
package com.evrotec.nurapi;

public class AutotuneResponse extends BaseResponse {
    public AutotuneResponse() {
        super(141);
    }

    public AutotuneData getResult() {
        return new AutotuneData();
    }
}
