/*
 * Holds a user's PAN and PIN as strings, each with a getter and setter and no checks or
 * formatting.
 */
package com.dalsanex.tsm.object;

public class UserInfo {
    private String UserPAN;
    private String UserPIN;

    public String getUserPAN() {
        return UserPAN;
    }

    public void setUserPAN(String userPAN) {
        UserPAN = userPAN;
    }

    public String getUserPIN() {
        return UserPIN;
    }

    public void setUserPIN(String userPIN) {
        UserPIN = userPIN;
    }
}
