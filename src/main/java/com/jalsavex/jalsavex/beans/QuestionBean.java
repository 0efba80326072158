/*
 * Holds one question asked in a session as four strings: date-time, the asker's name, the question
 * and the session id. It has a no-argument constructor for reflective mapping and a constructor
 * filling all four.
 */
package com.jalsavex.jalsavex.beans;

public class QuestionBean {

    String dateTime;
    String name;
    String question;
    String sessionID;

    public QuestionBean() {
    }

    public QuestionBean(String dateTime, String name, String question, String sessionID) {
        this.dateTime = dateTime;
        this.name = name;
        this.question = question;
        this.sessionID = sessionID;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
