// Stands in for the video player library's player listener.
package tcking.github.com.giraffeplayer2;

public class DefaultPlayerListener {
    /** Info codes of the platform player (701 buffering starts, 702 ends, 3 rendering starts). */
    public boolean onInfo(GiraffePlayer player, int what, int extra) {
        return false;
    }
}
