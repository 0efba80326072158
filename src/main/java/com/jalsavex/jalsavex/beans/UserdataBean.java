/*
 * Holds one install record as four strings: e-mail, messaging registration id, date and a flag.
 * It has a no-argument constructor for reflective mapping and a constructor filling all four.
 */
package com.jalsavex.jalsavex.beans;

public class UserdataBean {

    String email;
    String regId;
    String date;
    String flag;

    public UserdataBean() {
    }

    public UserdataBean(String email, String regId, String date, String flag) {
        this.email = email;
        this.regId = regId;
        this.date = date;
        this.flag = flag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
