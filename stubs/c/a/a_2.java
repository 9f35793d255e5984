// Stands in for the renamed logging library; logs through android.util.Log.
package c.a;

import android.util.Log;

public final class a_2 {
    public static Printer a(String tag) {
        return new Printer(tag);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void a(String message) {
            Log.d(tag, message);
        }
    }
}
