// Stand-in for Google Mobile Ads: the builder of an ad request.
package client;

import java.util.ArrayList;
import java.util.List;

public final class RequestBuilder {
    public final List<String> testDeviceIds = new ArrayList<>();
}
