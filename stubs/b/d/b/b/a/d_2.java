// Stands in for the Mobile Ads AdRequest and its builder.
package b.d.b.b.a;

public final class d_2 {
    /** Builder of an ad request. */
    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
