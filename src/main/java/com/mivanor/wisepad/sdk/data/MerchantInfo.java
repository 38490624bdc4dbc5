/*
 * A Serializable merchant profile. Only the name and logo have accessors, and both are also public
 * fields, so a direct field access and the accessor read and write the same value.
 */
package com.mivanor.wisepad.sdk.data;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantInfo extends BaseModel implements Serializable {
  private String merchantAddress = "";
  private String merchantCity = "";
  private String merchantState = "";
  private String merchantPhone = "";
  private String merchantEmail = "";
  public String merchantName = "";
  public Bitmap logo = null;
  /**
   * Declared with a wildcard element type and set to an empty list; no method here reads or
   * changes it.
   */
  private ArrayList<?> tags = new ArrayList<Object>();

  public Bitmap getLogo() {
    return logo;
  }
  public void setLogo(Bitmap logo) {
    this.logo = logo;
  }

  public void setMerchantName(String name) {
    this.merchantName = name;
  }

  public String getMerchantName() {
    return this.merchantName;
  }
}
