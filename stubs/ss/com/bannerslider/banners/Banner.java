/*
 * Replacement for the banner slider library's Banner (not served here): one slide of a BannerSlider.
 */
package ss.com.bannerslider.banners;

public abstract class Banner {

    public abstract String getUrl();
}
