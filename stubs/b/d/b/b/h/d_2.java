// Stands in for Play Games' result converters: j makes a loaded score into the data a listener is
// handed, k hands on a score submission, l maps a failed status to an exception.
package b.d.b.b.h;

import b.d.b.b.d.p.r;
import b.d.b.b.h.j.b_2;
import b.d.b.b.h.j.g;

public final class d_2 {
    public static final r.Converter<b_2, a_2<b_2>> j = new r.Converter<b_2, a_2<b_2>>() {
        @Override
        public a_2<b_2> convert(b_2 score) {
            return new a_2<>(score);
        }
    };

    public static final r.Converter<g, g> k = new r.Converter<g, g>() {
        @Override
        public g convert(g submission) {
            return submission;
        }
    };

    public static final r.b_2 l = r.a;
}
