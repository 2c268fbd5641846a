// Stand-in for Google Mobile Ads: the registry of receivers that share one broadcast receiver
// (AppBroadcastReceiver type 1 hands each broadcast to every receiver whose filter has the action).
package app.device;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

public final class ReceiverRegistry {
    public final HashMap<BroadcastReceiver, IntentFilter> filters = new HashMap<>();
}
