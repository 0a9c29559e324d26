/*
 * Feeds a RecyclerView grid with images from a typed-array resource chosen by a category key, and
 * can mix native ads in among them. Whether a NativeAdsManager was passed in decides the mode for
 * every method. With a manager, getItemViewType marks every ninth position from 0 as an ad slot,
 * getItemCount adds those slots, and onBindViewHolder turns image positions back into array
 * indexes. Ads taken from the manager are cached by slot number in mAdItems so that rebinding a
 * slot shows the same ad. Without a manager, each position maps straight to an array entry.
 */
package com.sellevo.offlinemehndidesigns;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Category key set at construction; it is shown as each item's label, and if it contains
     * "online" the array entries are loaded as strings instead of resource ids.
     */
    private String itemstype;
    /**
     * Holds one entry per image; its length sets the item count in both modes.
     */
    private TypedArray imgs;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Ads cached by slot number, so index k holds the ad shown at position 9k; it is created only
     * when a manager is given and is read only under that same check.
     */
    private List<NativeAd> mAdItems;
    /**
     * Spacing between ad positions: with 9, positions 0, 9 and 18 are ads, with eight images
     * between each pair.
     */
    private static final int AD_DISPLAY_FREQUENCY = 9;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * itemType must be non-null because equals is called on it, and any key not matched below
     * falls back to the arabic array; a null manager gives an image-only grid.
     */
    public RecyclerAdapter(String itemType, Context context, NativeAdsManager mNativeAdsManager) {

        if (mNativeAdsManager != null) {
            this.mNativeAdsManager = mNativeAdsManager;
            mAdItems = new ArrayList<>();
        }
        this.itemstype = itemType;
        this.context = context;

        if (itemType.equals("arabic")){
            imgs = this.context.getResources().obtainTypedArray(R.array.arabic); }

        else if (itemType.equals("brides")){
            imgs = this.context.getResources().obtainTypedArray(R.array.brides);}

        else if (itemType.equals("beautiful")){
            imgs = this.context.getResources().obtainTypedArray(R.array.beautiful); }
        else if (itemType.equals("elegant")){
            imgs = this.context.getResources().obtainTypedArray(R.array.elegant); }
        else if (itemType.equals("kidsonline")){
            imgs = this.context.getResources().obtainTypedArray(R.array.newforkids); }
        else if (itemType.equals("latestonline")){
            imgs = this.context.getResources().obtainTypedArray(R.array.newdesigns); }
        else{
            imgs = this.context.getResources().obtainTypedArray(R.array.arabic); }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The manager check mirrors getItemViewType, which returns AD_TYPE only when a manager
        // exists.
        if (type == AD_TYPE && mNativeAdsManager != null) {
            NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(adLayout);
        }

        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_layout, parent, false);

        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_TYPE && mNativeAdsManager != null) {

            final AdHolder adHolder = (AdHolder) holder;
            int size = mAdItems.size();
            NativeAd nativeAd;
            // The slot number is position / 9; for example, position 18 is slot 2 and reuses a
            // cached ad only if mAdItems already has at least three entries.
            if (size > (position / AD_DISPLAY_FREQUENCY)) {
                nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                nativeAd = mNativeAdsManager.nextNativeAd();
                if (nativeAd != null) {
                    if (!nativeAd.isAdInvalidated()) {
                        // Storing the ad only when size equals the slot keeps list index equal to
                        // slot number; a slot bound out of order still shows its ad but does not
                        // cache it, so its next bind pulls a new one.
                        if (size == position / AD_DISPLAY_FREQUENCY) mAdItems.add(nativeAd);
                    } else {
                        Log.w(RecyclerAdapter.class.getSimpleName(), "Ad is invalidated!");
                        // With no usable ad, the slot keeps its inflated layout with the text and
                        // media left unfilled, after the options container below is cleared.
                        nativeAd = null;
                    }
                }
            }
            // Clear ad view in case we are binding a view that previously held an ad.
            adHolder.adChoicesContainer.removeAllViews();

             if (nativeAd != null) {
                 // The ad fills the width at a fixed height of 250 pixels.
                 adHolder.nativeAdLayout.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
                 adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                 adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                 adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                 adHolder.tvAdSponsoredLabel.setText("Sponsered");
                 adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                 adHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                 AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adHolder.nativeAdLayout);
                 adHolder.adChoicesContainer.addView(adOptionsView, 0);

                 List<View> clickableViews = new ArrayList<>();
                 clickableViews.add(adHolder.ivAdIcon);
                 clickableViews.add(adHolder.mvAdMedia);
                 clickableViews.add(adHolder.btnAdCallToAction);
                 // Only the icon, the media view and the call-to-action button are registered as
                 // clickable for the ad.
                 nativeAd.registerViewForInteraction(adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
             }

             // Returning here keeps an AdHolder out of the image code below, which casts to
             // RecyclerHolder.
             return;
        }

        // With no ads every position is an array index directly.
        if (mNativeAdsManager == null){
            RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
            recyclerHolder.text.setText("Image#"  + position, TextView.BufferType.NORMAL);
            recyclerHolder.type.setText(itemstype);
            // For "online" categories the entries are read as strings; the listener hides the
            // progress view whether loading succeeds or fails, and returning false lets Glide go
            // on with its own handling.
            if (itemstype.contains("online")){
                Glide.with(context)
                        .load(imgs.getString(position))

                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                recyclerHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                recyclerHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(recyclerHolder.image2);
            }
            else {

                // Other categories hold drawable resource ids, with -1 returned for an entry that
                // is not a resource, and the progress view is hidden at once instead of waiting
                // for the load.
                Glide.with(context).load(imgs.getResourceId(position, -1)).into(recyclerHolder.image2);
                recyclerHolder.progress.setVisibility(View.GONE); }}
         else {

            // Skip the ad slots that come before this position, including the one at position 0.
            int index = position - (position / AD_DISPLAY_FREQUENCY) - 1;

            // For example, position 10 gives 10 - 1 - 1 = 9 - 1 = 8, the first image after the
            // second ad, and position 8 gives 8 - 0 - 1 = 7, the last image before it.
            RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
            recyclerHolder.text.setText("Image#" + index, TextView.BufferType.NORMAL);
            recyclerHolder.type.setText(itemstype);

            if (itemstype.contains("online")){
                Glide.with(context)
                        .load(imgs.getString(index))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                recyclerHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                recyclerHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(recyclerHolder.image2);
            }
            else{
                Glide.with(context).load(imgs.getResourceId(index, -1)).into(recyclerHolder.image2);
                recyclerHolder.progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mNativeAdsManager != null) {
            // Positions divisible by nine, starting with 0, are ad slots.
            return (position % AD_DISPLAY_FREQUENCY == 0) ? AD_TYPE : POST_TYPE;
        }
        return POST_TYPE;
    }

    @Override
    public int getItemCount()
    {
        // With n images this gives n + ceil(n / 8); for example, 17 images give 17 + 24 / 8 = 20
        // positions, with ads at 0, 9 and 18, and position 19 maps to index 16, the last image.
        if (mNativeAdsManager != null) {
            // One ad slot leads each run of eight images, loaded or not.
            return imgs.length() + (imgs.length() + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1);
        }
        // Without ads there is exactly one position per array entry.
        return imgs.length();
    }
}
