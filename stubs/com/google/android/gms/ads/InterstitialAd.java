// Stand-in for Google Mobile Ads' (AdMob) com.google.android.gms.ads.InterstitialAd. loadAd makes
// one ad ready at once; show() shows a ready ad once and closes it on the next main-loop turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "show(): " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
