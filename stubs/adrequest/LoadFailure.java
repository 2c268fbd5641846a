// Stand-in for Google Mobile Ads: the error a failed full-screen ad load reports (the stand-in never fails one).
package adrequest;

public final class LoadFailure {
}
