// Stand-in for Google Mobile Ads: packs a request for the load service.
package client;

import android.content.Context;

public final class RequestParcels {
    // The stand-in service reads nothing from the device, so the request goes as it is.
    public static RequestData create(Context context, RequestData request) {
        return request;
    }
}
