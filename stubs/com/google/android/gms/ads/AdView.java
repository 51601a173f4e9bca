package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdCallback;
import unnamed.AdQuery;

/**
 * Stand-in for the ads SDK's banner view. It reaches no network: each load is answered later on
 * the main thread with a test ad, shown as a plain box with the word "Ad".
 */
public class AdView extends TextView {
    private AdCallback listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
    }

    public void loadAd(AdQuery request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }
}
