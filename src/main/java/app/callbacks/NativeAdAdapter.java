/*
 * Feeds a RecyclerView with music rows built from parallel resource arrays and puts a native ad
 * into the row at position 2. Row count comes from imageIds, and each bind sets badge, icon,
 * background and title from the same index and attaches a MusicPlayClickListener. The ad loads
 * only while the "setNativeSwitch" preference is on, with a VisibilityHideListener registered on
 * the loader. The public fields are assigned from outside and must be set before the list is
 * shown.
 */
package app.callbacks;

import adloading.Loader;
import adloading.LoaderBuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.PreferenceStore;

import client.FlagStore;
import client.LoaderDelegate;
import client.RequestBuilder;
import client.RequestData;
import client.RequestParcels;

import com.teltalio.meditation.mantra.chant.healing.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.a9;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.q8;
import com.google.android.gms.internal.ads.w9;
import com.google.android.gms.internal.ads.x8;
import com.google.android.gms.internal.measurement.R1_2;

import common.BackgroundExecutors;

import tasks.LoadTask;

public final class NativeAdAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every MusicPlayClickListener of this adapter, which releases the old player and
     * stores a new one here on each tap.
     */
    public MediaPlayer mediaPlayer;
    public Activity activity;
    public PreferenceStore preferences;
    public NativeAd nativeAd;
    /**
     * Indexed by adapter position; imageIds sets the count, so iconIds, backgroundIds and titles
     * need at least that many entries.
     */
    public int[] imageIds, backgroundIds,iconIds;
    public String[] titles;

    @SuppressWarnings("RedundantIfStatement")
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: one layout serves every row, the ad row included.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_layout_progressbar, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return imageIds.length;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Defaults to true when the preference was never stored. Rows other than 2, and every row
        // when the switch is off, hide the container explicitly because holders are recycled and
        // could still show it from an earlier bind.
        if (preferences.preferences.getBoolean("setNativeSwitch", true)) {
            if (position == 2) {
                itemViewHolder.container.setVisibility(View.VISIBLE);
                // A fresh loader and request are made on every bind of position 2, so scrolling
                // that row back into view starts another load.
                LoaderBuilder builder = new LoaderBuilder(activity, activity.getResources().getString(R.string.native_ad_unit_SleepMusic));
                LoaderDelegate delegate = builder.delegate;
                R1_2 callback = new R1_2(4, this, itemViewHolder.container);
                try {
                    // the delegate calls throw RemoteException without declaring it
                    if (false) {
                        throw (RemoteException) null;
                    }
                    delegate.setListener(new pa(callback, 1));
                } catch (RemoteException ignored) {
                }
                builder.build();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    delegate.setOptions(new w9(4, false, -1, false, 1, null, false, 0, 0, false, 0));
                } catch (RemoteException ignored) {
                }
                // Index 0 reaches the default branch of VisibilityHideListener, so a failed load
                // here changes no view.
                builder.withListener(new VisibilityHideListener(this, 0));
                Loader adLoader = builder.build();
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                RequestData request = new RequestData(requestBuilder);
                Context context = adLoader.context;
                x8.a(context);
                q8 flag = x8.La;
                // When both checks pass, the load runs on BackgroundExecutors.executor via a
                // LoadTask; otherwise it goes straight to the loader's service on the binding
                // thread.
                if ((Boolean) a9.c.l() && (Boolean) FlagStore.instance.reader.get(flag)) {
                    BackgroundExecutors.executor.execute(new LoadTask(11, adLoader, request));
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        adLoader.service.load(RequestParcels.create(context, request));
                    } catch (RemoteException ignored) {
                    }
                }
            } else {
                itemViewHolder.container.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.container.setVisibility(View.GONE);
        }
        itemViewHolder.badge.setImageResource(iconIds[position]);
        itemViewHolder.icon.setImageResource(imageIds[position]);
        Drawable background = activity.getDrawable(backgroundIds[position]);
        itemViewHolder.layout.setBackground(background);
        itemViewHolder.title.setText(titles[position]);
        // A new listener per bind captures this position, so a recycled holder opens the entry it
        // now shows.
        itemViewHolder.card.setOnClickListener(new MusicPlayClickListener(this, position));
    }
}
