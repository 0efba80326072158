/*
 * Holds one home-page banner: the URL of its image. The no-argument constructor and the accessors
 * let a reflective mapper fill it by property name.
 */
package com.jalsavex.jalsavex.beans;

public class BannerDto {

    String bannerImage;

    public BannerDto() {
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }
}
