/*
 * Holds one conference speaker as six strings: session id, description, image URL, name, prefix and
 * title. The no-argument constructor and the accessors let a reflective mapper fill it by property
 * name.
 */
package com.jalsavex.jalsavex.beans;

public class SpeakerListBean {

    String sessionId;
    String speakerDescription;
    String speakerImage;
    String speakerName;
    String speakerPrefix;
    String speakerTitle;

    public SpeakerListBean() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSpeakerDescription() {
        return speakerDescription;
    }

    public void setSpeakerDescription(String speakerDescription) {
        this.speakerDescription = speakerDescription;
    }

    public String getSpeakerImage() {
        return speakerImage;
    }

    public void setSpeakerImage(String speakerImage) {
        this.speakerImage = speakerImage;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerPrefix() {
        return speakerPrefix;
    }

    public void setSpeakerPrefix(String speakerPrefix) {
        this.speakerPrefix = speakerPrefix;
    }

    public String getSpeakerTitle() {
        return speakerTitle;
    }

    public void setSpeakerTitle(String speakerTitle) {
        this.speakerTitle = speakerTitle;
    }
}
