/*
 * A Serializable contact record with a name, email, phone, address, city and an Extras location,
 * each reached through a plain getter and setter.
 */
package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

public class ContactInfo extends BaseModel implements Serializable {
  /**
   * Every string field starts as "", so a getter returns null only after a setter has been passed
   * null.
   */
  private String firstName = "";
  private String lastName = "";
  private String email = "";
  private String phone = "";
  private String address = "";
  /**
   * Each instance starts with its own empty Extras, so getLocation is non-null unless
   * setLocation(null) has been called.
   */
  private Extras location = new Extras();
  private String city = "";

  public String getEmail() { return email; }
  public String getFirstName() { return firstName; }
  public String getAddress() { return address; }
  public Extras getLocation() {return location;}
  public String getPhone() { return phone; }
  public String getCity() { return city; }
  public String getLastName() { return lastName; }
  public void setEmail(String email) { this.email = email; }
  public void setFirstName(String firstName) { this.firstName = firstName; }
  public void setAddress(String address) { this.address = address; }
  public void setLocation(Extras location) { this.location = location; }
  public void setPhone(String phone) { this.phone = phone; }
  public void setCity(String city) { this.city = city; }
  public void setLastName(String lastName) { this.lastName = lastName; }
}
