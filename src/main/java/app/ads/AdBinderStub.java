/*
 * Wraps an IBinder as an AdInterface by handing the binder, descriptor and transaction code to i6.
 */
package app.ads;

import android.os.IBinder;

import com.google.android.gms.internal.ads.i6;

// Binder proxy for AdInterface
public final class AdBinderStub extends i6 implements AdInterface {
    public AdBinderStub(IBinder iBinder, String descriptor, int transactionCode) {
        super(iBinder, descriptor, transactionCode);
    }
}
