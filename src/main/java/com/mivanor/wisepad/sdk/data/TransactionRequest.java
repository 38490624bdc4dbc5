/*
 * Element values go into one map, written by typed setters and read back through text and flag,
 * which turn missing entries into "" or false. String, boolean and int setters share that map, so
 * a key holds whatever was set on it last. The decrypted data, IMEI, flagB, the two amounts and
 * the positive-amount marker are kept in separate fields instead, and only setters reach them.
 * Setting the same element again replaces its earlier value.
 */
package com.mivanor.wisepad.sdk.data;

import java.util.HashMap;

/**
 * The merchant profile the gateway's status answer (act wm24) carries. The answer names its
 * fields by element ("c", "af", ...) and so does this class (setFieldC, setFieldAf ...); the
 * values are kept under those names. The stored-setting getters (getSecure02 ...) read the values
 * kept under their own names.
 */
public class TransactionRequest extends BaseModel {
    /**
     * Holds Strings, Booleans and Integers boxed by the setters; HashMap is not synchronized, so
     * setters called from several threads need outside locking.
     */
    private final HashMap<String, Object> fields = new HashMap<String, Object>();
    private String decryptedData = "";
    private String imeiNo = "";
    private boolean flagB = false;
    private float firstAmount = 0f;
    private float secondAmount = 0f;
    /**
     * A Boolean object, so unlike the primitive fields it can be set to null through
     * setHasPositiveAmount.
     */
    private Boolean hasPositiveAmount = Boolean.FALSE;

    /**
     * Absent keys and stored nulls give ""; any other value gives its toString, so setFieldBd(5)
     * reads back as "5" and setFieldF(true) as "true".
     */
    private String text(String key) { Object v = fields.get(key); return v == null ? "" : v.toString(); }
    /**
     * Only a stored Boolean.TRUE counts: an absent key, false, or a non-Boolean value such as the
     * string "true" all give false.
     */
    private boolean flag(String key) { return Boolean.TRUE.equals(fields.get(key)); }

    public void setDecryptedData(String decryptedData) { this.decryptedData = decryptedData; }
    public void setImeiNo(String imeiNo) { this.imeiNo = imeiNo; }
    public void setFlagB(boolean flagB) { this.flagB = flagB; }
    /** Whether the answer's amounts p and q apply: its flag f. */
    public boolean isAmountEnabled() { return flag("f"); }
    /**
     * Stored as given with no sign check; hasPositiveAmount is set separately and is not derived
     * from these amounts.
     */
    public void setFirstAmount(float amount) { this.firstAmount = amount; }
    public void setSecondAmount(float amount) { this.secondAmount = amount; }
    public void setHasPositiveAmount(Boolean positive) { this.hasPositiveAmount = positive; }
    /**
     * String elements; a null argument stores null, which text then reads as "".
     */
    public void setFieldC(String v) { fields.put("c", v); }
    public void setFieldE(String v) { fields.put("e", v); }
    public void setFieldI(String v) { fields.put("i", v); }
    public void setFieldJ(String v) { fields.put("j", v); }
    public void setFieldS(String v) { fields.put("s", v); }
    public void setFieldT(String v) { fields.put("t", v); }
    public void setFieldU(String v) { fields.put("u", v); }
    public void setFieldV(String v) { fields.put("v", v); }
    public void setFieldW(String v) { fields.put("w", v); }
    public void setFieldY(String v) { fields.put("y", v); }
    public void setFieldZ(String v) { fields.put("z", v); }
    public void setFieldAa(String v) { fields.put("aa", v); }
    public void setFieldAc(String v) { fields.put("ac", v); }
    public void setFieldAd(String v) { fields.put("ad", v); }
    /**
     * afText and amText keep the string forms of af and am under separate keys, so
     * setFieldAf(true) and setFieldAfText(x) do not overwrite each other.
     */
    public void setFieldAfText(String v) { fields.put("afText", v); }
    public void setFieldAj(String v) { fields.put("aj", v); }
    public void setFieldAk(String v) { fields.put("ak", v); }
    public void setFieldAmText(String v) { fields.put("amText", v); }
    public void setFieldAs(String v) { fields.put("as", v); }
    public void setFieldAx(String v) { fields.put("ax", v); }
    public void setFieldAy(String v) { fields.put("ay", v); }
    public void setFieldAz(String v) { fields.put("az", v); }
    public void setFieldBb(String v) { fields.put("bb", v); }
    public void setFieldBc(String v) { fields.put("bc", v); }
    public void setFieldBe(String v) { fields.put("be", v); }
    public void setFieldBg(String v) { fields.put("bg", v); }
    public void setFieldBh(String v) { fields.put("bh", v); }
    public void setFieldBj(String v) { fields.put("bj", v); }
    public void setFieldBl(String v) { fields.put("bl", v); }
    public void setFieldBq(String v) { fields.put("bq", v); }
    public void setFieldBu(String v) { fields.put("bu", v); }
    public void setFieldBv(String v) { fields.put("bv", v); }
    public void setFieldCa(String v) { fields.put("ca", v); }
    public void setFieldCb(String v) { fields.put("cb", v); }
    /**
     * Boolean elements, autoboxed; flag reads them back, and isAmountEnabled reads "f" this way.
     */
    public void setFieldF(boolean v) { fields.put("f", v); }
    public void setFieldG(boolean v) { fields.put("g", v); }
    public void setFieldH(boolean v) { fields.put("h", v); }
    public void setFieldK(boolean v) { fields.put("k", v); }
    public void setFieldL(boolean v) { fields.put("l", v); }
    public void setFieldM(boolean v) { fields.put("m", v); }
    public void setFieldN(boolean v) { fields.put("n", v); }
    public void setFieldR(boolean v) { fields.put("r", v); }
    public void setFieldX(boolean v) { fields.put("x", v); }
    public void setFieldAf(boolean v) { fields.put("af", v); }
    public void setFieldAg(boolean v) { fields.put("ag", v); }
    public void setFieldAh(boolean v) { fields.put("ah", v); }
    public void setFieldAi(boolean v) { fields.put("ai", v); }
    public void setFieldAl(boolean v) { fields.put("al", v); }
    public void setFieldAm(boolean v) { fields.put("am", v); }
    public void setFieldAn(boolean v) { fields.put("an", v); }
    public void setFieldAt(boolean v) { fields.put("at", v); }
    public void setFieldAv(boolean v) { fields.put("av", v); }
    public void setFieldAw(boolean v) { fields.put("aw", v); }
    public void setFieldBa(boolean v) { fields.put("ba", v); }
    public void setFieldBi(boolean v) { fields.put("bi", v); }
    public void setFieldBk(boolean v) { fields.put("bk", v); }
    public void setFieldBm(boolean v) { fields.put("bm", v); }
    public void setFieldBo(boolean v) { fields.put("bo", v); }
    public void setFieldBp(boolean v) { fields.put("bp", v); }
    public void setFieldBr(boolean v) { fields.put("br", v); }
    public void setFieldBt(boolean v) { fields.put("bt", v); }
    public void setFieldBy(boolean v) { fields.put("by", v); }
    public void setFieldBz(boolean v) { fields.put("bz", v); }
    /**
     * Integer elements; text renders them as decimal strings, while flag reads them as false.
     */
    public void setFieldBd(int v) { fields.put("bd", v); }
    public void setFieldBs(int v) { fields.put("bs", v); }
    /**
     * Each getter reads the key spelled like its setting name, which differs from every element
     * key used by the setters above; a missing key reads as "".
     */
    public String getSecure02() { return text("Secure02"); }
    public String getSecure03() { return text("Secure03"); }
    public String getSecure04() { return text("Secure04"); }
    public String getSecure06() { return text("Secure06"); }
    public String getSecure07() { return text("Secure07"); }
    public String getSecure09() { return text("Secure09"); }
    public String getSecure23() { return text("Secure23"); }
    public String getRaw01() { return text("Raw01"); }
    public String getRaw26() { return text("Raw26"); }
    public String getRaw27() { return text("Raw27"); }
    /**
     * These go through flag, so they return true only for a stored Boolean.TRUE.
     */
    public boolean isFlag17() { return flag("Flag17"); }
    public boolean isFlag22() { return flag("Flag22"); }
    public boolean isFlag24() { return flag("Flag24"); }
}
