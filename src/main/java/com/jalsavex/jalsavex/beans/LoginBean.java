/*
 * Holds one sign-in record as three strings: login time, e-mail and operating system. It has a
 * no-argument constructor for reflective mapping and a constructor filling all three.
 */
package com.jalsavex.jalsavex.beans;

public class LoginBean {

    String loginTime;
    String email;
    String os;

    public LoginBean() {
    }

    public LoginBean(String loginTime, String email, String os) {
        this.loginTime = loginTime;
        this.email = email;
        this.os = os;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
