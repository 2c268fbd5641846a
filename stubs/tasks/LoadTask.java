// Stand-in for Google Mobile Ads: runs an ad loader's load off the calling thread.
package tasks;

import adloading.Loader;
import client.RequestData;
import client.RequestParcels;

public final class LoadTask implements Runnable {
    public final Loader loader;
    public final RequestData request;

    // The int picks the kind in the shared task class; 11, the ad load, is the only one used.
    public LoadTask(int kind, Loader loader, RequestData request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        loader.service.load(RequestParcels.create(loader.context, request));
    }
}
