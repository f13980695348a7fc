package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view, which no registry serves. There is no ad network here:
 * it keeps the request it is asked to load and shows nothing.
 */
public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        // Unlike the SDK's AdView, this reads no ad size or ad unit attributes from attrs.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request.a();
    }

    /** True once an ad was asked for; with no network the load never ends. */
    public boolean isLoading() {
        return request != null;
    }
}
