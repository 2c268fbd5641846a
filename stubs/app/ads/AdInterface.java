// Stand-in for Google Mobile Ads: the ad service interface AdBinderStub proxies.
package app.ads;

public interface AdInterface {
}
