// Stand-in for Google Play Billing: the result of a billing call. Only the response code is kept.
package e;

// a is the response code: 0 OK, 1 user cancelled
public final class i_2 {
    public final int a;

    public i_2(int a) {
        this.a = a;
    }
}
