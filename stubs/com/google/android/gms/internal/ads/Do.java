// Stand-in for Google Mobile Ads: the telephony callback AppBroadcastReceiver type 5 registers for a
// 4G connection; the display info it is given reports 5G (9) when an NR override is shown, else 4G (5).
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class Do extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final kp observer;

    public Do(kp observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean nr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        kp.g(observer, nr ? 9 : 5);
    }
}
