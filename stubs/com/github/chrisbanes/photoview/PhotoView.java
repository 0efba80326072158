/*
 * Replacement for the PhotoView library's view (not served here): an image view that layouts can
 * inflate. The pinch zoom of the real view is left out.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
