/*
 * Replacement for the banner slider library's BannerSlider (not served here): a view that shows
 * each banner's image, loaded from its URL by Picasso, one after another.
 */
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;

public class BannerSlider extends FrameLayout {
    private static final long SLIDE_MILLIS = 4000;
    private final ImageView image;
    private final List<Banner> banners = new ArrayList<>();
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
        }
    };

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBanners(List<Banner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        show(0);
    }

    private void show(int index) {
        removeCallbacks(next);
        if (banners.isEmpty()) {
            image.setImageDrawable(null);
            return;
        }
        current = index % banners.size();
        Picasso.with(getContext()).load(banners.get(current).getUrl()).into(image);
        if (banners.size() > 1) {
            postDelayed(next, SLIDE_MILLIS);
        }
    }
}
