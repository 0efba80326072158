/*
 * Holds one agenda session as seven strings: active flag, day, description, id, position, time and
 * title. The public no-argument constructor and getters and setters fit reflective mappers such as
 * Firebase's DataSnapshot.getValue(Class), which build an empty instance and fill properties by
 * name. The seven-argument constructor fills every field at once.
 */
package com.jalsavex.jalsavex.beans;

public class AgendaDayBean {

    String sessionActive;
    String sessionDay;
    String sessionDesc;
    String sessionId;
    /**
     * Position and the active flag are plain Strings, so callers must parse them before a numeric
     * comparison. As text, "10" sorts before "9".
     */
    String sessionPosition;
    String sessionTime;
    String sessionTitle;

    public AgendaDayBean(){}

    /**
     * All seven parameters are Strings and are matched only by position. Swapping two at a call
     * site still compiles, so call sites must keep this order.
     */
    public AgendaDayBean(String sessionActive, String sessionDay, String sessionDesc, String sessionId, String sessionPosition, String sessionTime, String sessionTitle){
        this.sessionActive=sessionActive;
        this.sessionDay=sessionDay;
        this.sessionDesc=sessionDesc;
        this.sessionId=sessionId;
        this.sessionPosition=sessionPosition;
        this.sessionTime=sessionTime;
        this.sessionTitle=sessionTitle;
    }

    public String getSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(String sessionActive) {
        this.sessionActive = sessionActive;
    }

    public String getSessionDay() {
        return sessionDay;
    }

    public void setSessionDay(String sessionDay) {
        this.sessionDay = sessionDay;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public void setSessionDesc(String sessionDesc) {
        this.sessionDesc = sessionDesc;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionPosition() {
        return sessionPosition;
    }

    public void setSessionPosition(String sessionPosition) {
        this.sessionPosition = sessionPosition;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }
}
