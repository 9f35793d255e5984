// Stands in for the video player library's player manager.
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

public final class j {
    private static final j INSTANCE = new j();

    public static j b() {
        return INSTANCE;
    }

    public e a(VideoView view) {
        return view.getPlayer();
    }

    /** The platform video view re-lays itself, so a configuration change needs nothing here. */
    public void a(Configuration newConfig) {
    }
}
