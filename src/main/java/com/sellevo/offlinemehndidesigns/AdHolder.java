/*
 * Caches the views of one native ad row: the constructor looks each one up once by id inside the
 * NativeAdLayout, which is also the holder's item view, so binding code can fill the fields and
 * register them for clicks without searching again.
 */
package com.sellevo.offlinemehndidesigns;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public class AdHolder extends RecyclerView.ViewHolder {
    NativeAdLayout nativeAdLayout;
    ViewGroup adChoicesContainer;
    TextView tvAdTitle, tvAdBody, tvAdSocialContext, tvAdSponsoredLabel;
    Button btnAdCallToAction;
    ImageView ivAdIcon;
    MediaView mvAdMedia;

    public AdHolder(NativeAdLayout adLayout) {
        super(adLayout);
        nativeAdLayout = adLayout;
        // A field is null if the inflated layout lacks its id.
        adChoicesContainer = adLayout.findViewById(R.id.adChoicesContainer);
        tvAdTitle = adLayout.findViewById(R.id.tvAdTitle);
        tvAdBody = adLayout.findViewById(R.id.tvAdBody);
        tvAdSocialContext = adLayout.findViewById(R.id.tvAdSocialContext);
        tvAdSponsoredLabel = adLayout.findViewById(R.id.tvAdSponsoredLabel);
        btnAdCallToAction = adLayout.findViewById(R.id.btnAdCallToAction);
        ivAdIcon = adLayout.findViewById(R.id.ivAdIcon);
        mvAdMedia = adLayout.findViewById(R.id.mvAdMedia);
    }
}
