// Stand-in for Google Mobile Ads: a banner view with no inventory; every load reports failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import adloading.LoadListener;
import adloading.LoadService;
import ads.BannerSize;
import client.RequestData;

public class AdView extends View {
    public final LoadService service = new LoadService();
    public BannerSize adSize;
    public String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The failure is posted, so a listener set right after this call still receives it.
    public void a(RequestData request) {
        service.load(request);
    }

    public void setAdListener(LoadListener listener) {
        service.listener = listener;
    }
}
