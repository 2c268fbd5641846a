// Stand-in for Google Mobile Ads: an ad request, built from a RequestBuilder.
package client;

import java.util.ArrayList;
import java.util.List;

public final class RequestData {
    public final List<String> testDeviceIds;

    public RequestData(RequestBuilder builder) {
        this.testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }
}
