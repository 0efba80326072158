/*
 * Holds one article as six strings: body, date-time, image, source, title and URL. It has a public
 * no-argument constructor for reflective mapping and a six-argument constructor that fills all
 * fields. Each field has a plain getter and setter with no checks, so any value, including null,
 * is stored as given.
 */
package com.jalsavex.jalsavex.beans;

public class ArticlesBean {

    String articleBody;
    String articleDateTime;
    String articleImage;
    String articleSource;
    String articleTitle;
    /**
     * The accessor names follow this field's spelling, getArticleURl and setArticleURl, so a
     * name-based mapper uses the property articleURl.
     */
    String articleURl;


    public ArticlesBean() {
    }

    /**
     * Every parameter is a String matched by position, so the call-site order must be body,
     * date-time, image, source, title, URL.
     */
    public ArticlesBean(String articleBody, String articleDateTime, String articleImage, String articleSource, String articleTitle, String articleURl) {
        this.articleBody = articleBody;
        this.articleDateTime = articleDateTime;
        this.articleImage = articleImage;
        this.articleSource = articleSource;
        this.articleTitle = articleTitle;
        this.articleURl = articleURl;
    }

    public String getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    public String getArticleDateTime() {
        return articleDateTime;
    }

    public void setArticleDateTime(String articleDateTime) {
        this.articleDateTime = articleDateTime;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleURl() {
        return articleURl;
    }

    public void setArticleURl(String articleURl) {
        this.articleURl = articleURl;
    }
}
