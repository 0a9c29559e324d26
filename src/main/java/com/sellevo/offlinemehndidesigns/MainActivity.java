/*
 * Shows a two-column grid of designs for the category in the launching intent's "type" extra, or
 * arabic when that extra is absent. An adapter without ads goes in at once, then an ad load
 * starts; on success onAdsLoaded replaces it with an adapter holding the manager, and on error the
 * first adapter simply stays.
 */
package com.sellevo.offlinemehndidesigns;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

public class MainActivity extends Activity implements NativeAdsManager.Listener {
    private static final String PLACEMENT_ID = "mehndi_designs_native";
    private RecyclerView recyclerView;
    private NativeAdsManager mNativeAdsManager;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "arabic";
        }
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerAdapter(type, this, null));
        setContentView(recyclerView);

        mNativeAdsManager = new NativeAdsManager(this, PLACEMENT_ID, 5);
        // Set before loadAds so the load result has a listener to call.
        mNativeAdsManager.setListener(this);
        mNativeAdsManager.loadAds();
    }

    @Override
    public void onAdsLoaded() {
        recyclerView.setAdapter(new RecyclerAdapter(type, this, mNativeAdsManager));
    }

    @Override
    public void onAdError(AdError error) {
        // The designs stay on show without ads.
    }
}
