/*
 * Holds a key, a value string and a TextView, stored as given with no checks.
 */
package app.ui;

import android.widget.TextView;

public class LabelBinding {
    public String key;
    public String value;
    public TextView view;

    public LabelBinding(String k, String v, TextView tv) {
        this.key = k;
        this.value = v;
        this.view = tv;
    }
}
