/*
 * Login entry holding a user name, password, mobile and a times value, which can be written out as
 * a JSON-like object string.
 */
package com.ld.sdk.account.model;

import org.json.JSONObject;

public class LoginRecord {
    public String userName;
    public String password;
    public String mobile;
    public long times;

    public LoginRecord() {

    }

    public LoginRecord(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Writes the keys unquoted and times as a quoted string, and leaves out mobile. For example,
     * "a", "b" and 5 give {userName:"a",password:"b",times:"5"}.
     */
    public String toLoginJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{userName:" + JSONObject.quote(userName) + ",");
        sb.append("password:" + JSONObject.quote(password) + ",");
        sb.append("times:\"" + times + "\"}");
        return sb.toString();
    }

    public long getTimes() {
        return times;
    }

}
