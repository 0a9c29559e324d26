// Ad SDK stand-in: NativeAd, a numbered test ad.
package com.facebook.ads;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    private final int number;

    NativeAd(int number) {
        this.number = number;
    }

    public String getAdvertiserName() {
        return "Test advertiser " + number;
    }

    public String getAdBodyText() {
        return "Test ad body " + number;
    }

    public String getAdSocialContext() {
        return "Test social context " + number;
    }

    public String getAdCallToAction() {
        return "Open " + number;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Only adds click listeners that log; the real SDK also fills the media and icon views with
     * the ad's content.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> Log.i("NativeAd", "Click on test ad " + number));
        }
    }
}
