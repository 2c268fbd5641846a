// Stand-in for Firebase's data transport runtime (AlarmManagerSchedulerBroadcastReceiver): only
// the static int a_2 that MediaPlayerInitTask reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a_2;
}
