/*
 * Holds one FAQ entry as three strings: body, title and date-time. It has a no-argument
 * constructor for reflective mapping and a three-argument constructor. Getters and setters pass
 * values through unchanged.
 */
package com.jalsavex.jalsavex.beans;

public class FaqsBean {

    String faqBody;
    String faqTitle;
    String faqsDateTime;


    public FaqsBean() {
    }

    public FaqsBean(String faqBody, String faqTitle, String faqsDateTime) {
        this.faqBody = faqBody;
        this.faqTitle = faqTitle;
        this.faqsDateTime = faqsDateTime;
    }

    public String getFaqBody() {
        return faqBody;
    }

    public void setFaqBody(String faqBody) {
        this.faqBody = faqBody;
    }

    public String getFaqTitle() {
        return faqTitle;
    }

    public void setFaqTitle(String faqTitle) {
        this.faqTitle = faqTitle;
    }

    public String getFaqsDateTime() {
        return faqsDateTime;
    }

    public void setFaqsDateTime(String faqsDateTime) {
        this.faqsDateTime = faqsDateTime;
    }
}
