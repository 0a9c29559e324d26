/*
 * Caches the views of one design cell, looked up once by id in the item view, so binding can set
 * caption, image and spinner state without searching again.
 */
package com.sellevo.offlinemehndidesigns;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    TextView text, type;
    ImageView image2;
    ProgressBar progress;

    public RecyclerHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
        type = itemView.findViewById(R.id.type);
        image2 = itemView.findViewById(R.id.image2);
        progress = itemView.findViewById(R.id.progress);
    }
}
