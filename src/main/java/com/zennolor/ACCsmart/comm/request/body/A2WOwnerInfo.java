/*
 * Mutable holder for three strings: gwid, userAppPassword and userMessage. Each is set and read
 * through a plain setter and getter with no checks, so any value, including null, is stored
 * exactly as given.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 * class for A2W owner info
 *
 */
public class A2WOwnerInfo {

  private String gwid;

  private String userAppPassword;

  private String userMessage;

  public String getGwid() {
    return gwid;
  }

  public String getUserAppPassword() {
    return userAppPassword;
  }

  public String getUserMessage() {
    return userMessage;
  }

  public void setGwid(String gwid) {
    this.gwid = gwid;
  }

  public void setUserAppPassword(String userAppPassword) {
    this.userAppPassword = userAppPassword;
  }

  public void setUserMessage(String userMessage) {
    this.userMessage = userMessage;
  }

}
