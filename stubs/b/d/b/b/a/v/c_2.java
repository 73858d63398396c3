// Stands in for the Mobile Ads RewardedVideoAdListener. The stand-in ad calls a(reward) and then
// A() (closed) when it is shown; it calls none of the others.
package b.d.b.b.a.v;

import b.d.b.b.i.a.qf;

public interface c_2 {
    void n();

    void o();

    /** The ad was closed. */
    void A();

    void K();

    /** The ad failed to load with this error code. */
    void b(int errorCode);

    void E();

    void F();

    /** The viewer earned this reward. */
    void a(qf reward);
}
