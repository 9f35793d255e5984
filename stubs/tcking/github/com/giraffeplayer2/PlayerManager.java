// Stands in for the video player library's player manager.
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

public final class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public GiraffePlayer getPlayer(VideoView view) {
        return view.getPlayer();
    }

    /** The platform video view re-lays itself, so a configuration change needs nothing here. */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
