/*
 * Holds one person's standing as four strings: e-mail id, group name, points scored and position.
 * It has a no-argument constructor for reflective mapping and a full constructor. Accessors store
 * values unchanged.
 */
package com.jalsavex.jalsavex.beans;

public class IndividualBean {

    String emailId;
    String groupName;
    /**
     * Like position, this is a String, so numeric ordering needs parsing first.
     */
    String pointsScored;
    String position;

    public IndividualBean(){}

    public IndividualBean(String emailId, String groupName, String pointsScored, String position){
        this.emailId=emailId;
        this.groupName=groupName;
        this.pointsScored=pointsScored;
        this.position=position;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPointsScored() {
        return pointsScored;
    }

    public void setPointsScored(String pointsScored) {
        this.pointsScored = pointsScored;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
