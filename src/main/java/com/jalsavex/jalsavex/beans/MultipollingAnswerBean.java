/*
 * Holds one poll answer as seven strings: the answer, question id, e-mail, date, user role, user
 * business and the active-poll marker. It has a no-argument constructor for reflective mapping and
 * a seven-argument constructor. Each getter and setter stores and returns its value unchanged.
 */
package com.jalsavex.jalsavex.beans;

public class MultipollingAnswerBean {

    String Answer;
    String questionID;
    String Email;
    String Date;
    String UserRole;
    String UserBusiness;
    String activePoll;


    public MultipollingAnswerBean() {
    }

    /**
     * Capitalised fields such as Answer differ in case from their parameters, so they are assigned
     * without "this". questionID and activePoll share their parameter names exactly, so they need
     * "this" to avoid assigning a parameter to itself.
     */
    public MultipollingAnswerBean(String answer, String questionID, String email, String date, String userRole, String userBusiness, String activePoll) {
        Answer = answer;
        this.questionID = questionID;
        Email = email;
        Date = date;
        UserRole = userRole;
        UserBusiness = userBusiness;
        this.activePoll = activePoll;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getUserRole() {
        return UserRole;
    }

    public void setUserRole(String userRole) {
        UserRole = userRole;
    }

    public String getUserBusiness() {
        return UserBusiness;
    }

    public void setUserBusiness(String userBusiness) {
        UserBusiness = userBusiness;
    }

    public String getActivePoll() {
        return activePoll;
    }

    public void setActivePoll(String activePoll) {
        this.activePoll = activePoll;
    }
}
