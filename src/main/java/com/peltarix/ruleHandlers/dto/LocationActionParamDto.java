/*
 * Holds the tunable parameters of a location action as a plain mutable bean: each field starts
 * with a default, getters and setters read and replace it one by one, and toString lists every
 * field for logging.
 */
package com.peltarix.ruleHandlers.dto;

import java.util.Map;

public class LocationActionParamDto {

    /**
     * These initial values stand whenever a setter is not called, so a freshly built instance
     * already carries a complete set of parameters.
     */
    private int accuracy = 2 ;
    private long maxWaitTime = 30000 ;
    private boolean sendLastLocationOnFailure = false ;
    private boolean sendDeviceDebugInfo = true ;
    /**
     * The key falls back to the literal NA rather than null.
     */
    private String key = "NA";
    /**
     * Unlike the other fields, extra has no default, so getExtra returns null and toString prints
     * extra=null until setExtra is called.
     */
    private Map<String,Object> extra ;

    public int getAccuracy() {
        return accuracy;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public boolean isSendDeviceDebugInfo() {
        return sendDeviceDebugInfo;
    }

    public boolean isSendLastLocationOnFailure() {
        return sendLastLocationOnFailure;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public void setSendDeviceDebugInfo(boolean sendDeviceDebugInfo) {
        this.sendDeviceDebugInfo = sendDeviceDebugInfo;
    }

    public void setSendLastLocationOnFailure(boolean sendLastLocationOnFailure) {
        this.sendLastLocationOnFailure = sendLastLocationOnFailure;
    }

    @Override
    public String toString() {
        return "LocationActionParamDto{" +
                "key='" + key + '\'' +
                ", accuracy=" + accuracy +
                ", maxWaitTime=" + maxWaitTime +
                ", sendLastLocationOnFailure=" + sendLastLocationOnFailure +
                ", sendDeviceDebugInfo=" + sendDeviceDebugInfo +
                ", extra=" + extra +
                '}';
    }
}
