/*
 * Holds one submitted competition answer as strings: two submission times, the answer text,
 * e-mail, group, marks and question id. It has a no-argument constructor for reflective mapping
 * and a full constructor. Marks are text, so totals need parsing first; for example, "5" + "3"
 * concatenates to "53" instead of adding to 8.
 */
package com.jalsavex.jalsavex.beans;

public class CompetitionAnswersBean {

    String actualtimeSubmitted;
    String Answer;
    String Email;
    String Group;
    String marksAlloted;
    String questionId;
    String timeSubmitted;

    public CompetitionAnswersBean(){}

    /**
     * The assignment order differs from the parameter order, but each field is set by name.
     * Callers must pass actualtimeSubmitted first and timeSubmitted last.
     */
    public CompetitionAnswersBean(String actualtimeSubmitted, String Answer, String Email, String Group, String marksAlloted, String questionId, String timeSubmitted){
        this.Answer=Answer;
        this.Email=Email;
        this.Group=Group;
        this.actualtimeSubmitted=actualtimeSubmitted;
        this.marksAlloted=marksAlloted;
        this.questionId=questionId;
        this.timeSubmitted=timeSubmitted;
    }

    public String getActualtimeSubmitted() {
        return actualtimeSubmitted;
    }

    public void setActualtimeSubmitted(String actualtimeSubmitted) {
        this.actualtimeSubmitted = actualtimeSubmitted;
    }

    public String getAnswer() {
        return Answer;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the plain assignment
     * reaches the field without needing "this".
     */
    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getMarksAlloted() {
        return marksAlloted;
    }

    public void setMarksAlloted(String marksAlloted) {
        this.marksAlloted = marksAlloted;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTimeSubmitted() {
        return timeSubmitted;
    }

    public void setTimeSubmitted(String timeSubmitted) {
        this.timeSubmitted = timeSubmitted;
    }
}
