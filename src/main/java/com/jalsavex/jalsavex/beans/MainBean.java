/*
 * Holds one update as four strings: body, date-time, display date and title. It has a no-argument
 * constructor for reflective mapping and a constructor filling all four. The accessors store and
 * return values with no checks, so null or empty text passes through unchanged.
 */
package com.jalsavex.jalsavex.beans;

public class MainBean {

    String updateBody;
    String updateDateTime;
    String updateDisplayDate;
    String updateTitle;


    public MainBean() {
    }

    /**
     * Parameters are positional Strings. Keep the order body, date-time, display date, title at
     * call sites.
     */
    public MainBean(String updateBody, String updateDateTime, String updateDisplayDate, String updateTitle) {
        this.updateBody = updateBody;
        this.updateDateTime = updateDateTime;
        this.updateDisplayDate = updateDisplayDate;
        this.updateTitle = updateTitle;
    }

    public String getUpdateBody() {
        return updateBody;
    }

    public void setUpdateBody(String updateBody) {
        this.updateBody = updateBody;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getUpdateDisplayDate() {
        return updateDisplayDate;
    }

    public void setUpdateDisplayDate(String updateDisplayDate) {
        this.updateDisplayDate = updateDisplayDate;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }
}
