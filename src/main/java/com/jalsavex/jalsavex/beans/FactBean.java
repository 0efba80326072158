/*
 * Holds one colleague update as five strings: body, author, date-time, display date and title. It
 * has a no-argument constructor for reflective mapping and a constructor that fills all five. The
 * accessors store and return values without checks.
 */
package com.jalsavex.jalsavex.beans;

public class FactBean{

    String ubcBody;
    String ubcBy;
    String ubcDateTime;
    String ubcDisplayDate;
    String ubcTitle;

    public FactBean() {
    }

    /**
     * Parameters are positional Strings. Keep the order body, by, date-time, display date, title
     * at call sites.
     */
    public FactBean(String ubcBody, String ubcBy, String ubcDateTime, String ubcDisplayDate, String ubcTitle) {
        this.ubcBody = ubcBody;
        this.ubcBy = ubcBy;
        this.ubcDateTime = ubcDateTime;
        this.ubcDisplayDate = ubcDisplayDate;
        this.ubcTitle = ubcTitle;
    }

    public String getUbcBody() {
        return ubcBody;
    }

    public void setUbcBody(String ubcBody) {
        this.ubcBody = ubcBody;
    }

    public String getUbcBy() {
        return ubcBy;
    }

    public void setUbcBy(String ubcBy) {
        this.ubcBy = ubcBy;
    }

    public String getUbcDateTime() {
        return ubcDateTime;
    }

    public void setUbcDateTime(String ubcDateTime) {
        this.ubcDateTime = ubcDateTime;
    }

    public String getUbcDisplayDate() {
        return ubcDisplayDate;
    }

    public void setUbcDisplayDate(String ubcDisplayDate) {
        this.ubcDisplayDate = ubcDisplayDate;
    }

    public String getUbcTitle() {
        return ubcTitle;
    }

    public void setUbcTitle(String ubcTitle) {
        this.ubcTitle = ubcTitle;
    }
}
