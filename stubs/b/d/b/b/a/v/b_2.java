// Stands in for the Mobile Ads RewardedVideoAd; b.d.b.b.i.a.tf is the one implementation.
package b.d.b.b.a.v;

public interface b_2 {
}
