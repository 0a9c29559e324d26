// Ad SDK stand-in: NativeAdsManager, which makes test ads here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with numbered test ads posted to the main looper; the real SDK loads over
     * the network and may call onAdError.
     */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 1; i <= numAdsRequested; i++) {
                ads.add(new NativeAd(i));
            }
            listener.onAdsLoaded();
        });
    }

    // Cycles the loaded ads; null before they load.
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }
}
