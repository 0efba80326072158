/*
 * Holds one feedback response: four answer strings Q1 to Q4, a date and an e-mail. It has a
 * no-argument constructor for reflective mapping and a constructor filling all six fields.
 * Accessors store values as given, including null.
 */
package com.jalsavex.jalsavex.beans;

public class FeedbackBean {

    String Q1;
    String Q2;
    String Q3;
    String Q4;
    String date;
    String email;

    public FeedbackBean() {
    }

    public FeedbackBean(String Q1, String Q2, String Q3, String Q4, String date, String email) {
        this.Q1 = Q1;
        this.Q2 = Q2;
        this.Q3 = Q3;
        this.Q4 = Q4;
        this.date = date;
        this.email = email;
    }

    public String getQ1() {
        return Q1;
    }

    /**
     * The capitalised field and the lower-case parameter differ in case, so this assignment
     * reaches the field without "this".
     */
    public void setQ1(String q1) {
        Q1 = q1;
    }

    public String getQ2() {
        return Q2;
    }

    public void setQ2(String q2) {
        Q2 = q2;
    }

    public String getQ3() {
        return Q3;
    }

    public void setQ3(String q3) {
        Q3 = q3;
    }

    public String getQ4() {
        return Q4;
    }

    public void setQ4(String q4) {
        Q4 = q4;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
