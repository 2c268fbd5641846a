// Stand-in for Google Mobile Ads: the error a failed full-screen show reports (the stand-in never fails one).
package errors;

public final class ShowFailure {
}
