/*
 * Replacement for the banner slider library's RemoteBanner (not served here): a slide whose image
 * is loaded from a URL.
 */
package ss.com.bannerslider.banners;

public class RemoteBanner extends Banner {
    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
