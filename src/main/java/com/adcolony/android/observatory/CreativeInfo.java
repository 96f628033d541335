/*
 * Holds a creative's id, display name and date behind getters. equals compares ids only, so two
 * entries with one id but different names or dates are equal.
 */
package com.adcolony.android.observatory;

import java.util.Date;

public class CreativeInfo {
  public CreativeInfo(String id, String name, Date date) {
    this.id = id;
    this.name = name;
    this.date = date;
  }
  public String getName() {
    return name;
  }
  public String getId() {
    return id;
  }
  public Date getDate() {
    return date;
  }
  private String id;
  private String name;
  private Date date;

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CreativeInfo)) return false;
    CreativeInfo other = (CreativeInfo) obj;
    return id.equals(other.id);
  }

  @Override
  public String toString() {
    return "Creative: " + name + ", " + id + ", " + date;
  }
}
