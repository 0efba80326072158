/*
 * Holds one poll question as three strings: its id, its title and its options, separated by ";".
 * The no-argument constructor and the accessors let a reflective mapper fill it by property name.
 */
package com.jalsavex.jalsavex.beans;

public class MultiPollingBean {

    String questionId;
    String questionTitle;
    String options;

    public MultiPollingBean() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
