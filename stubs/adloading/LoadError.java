// Stand-in for Google Mobile Ads: the error a failed banner or native load reports.
package adloading;

public final class LoadError {
}
