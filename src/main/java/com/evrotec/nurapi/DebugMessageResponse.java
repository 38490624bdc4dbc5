package com.evrotec.nurapi;

import java.nio.charset.StandardCharsets;

/** A text event: the whole data is the text. */
public class DebugMessageResponse extends BaseResponse {
    private String text = "";

    public DebugMessageResponse(int cmd) {
        super(cmd);
    }

    public String getResult() {
        return text;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        text = new String(payload, off, len, StandardCharsets.UTF_8);
    }
}
