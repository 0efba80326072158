/*
 * Holds one group's standing as three strings: name, points scored and position. It has a
 * no-argument constructor for reflective mapping and a full constructor.
 */
package com.jalsavex.jalsavex.beans;

public class GroupBean {

    String groupName;
    /**
     * Points are text, so ranking needs parsing first: as strings, "100" sorts before "20".
     */
    String pointsScored;
    String position;

    public GroupBean() {
    }


    public GroupBean(String groupName, String pointsScored, String position) {
        this.groupName = groupName;
        this.pointsScored = pointsScored;
        this.position = position;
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
