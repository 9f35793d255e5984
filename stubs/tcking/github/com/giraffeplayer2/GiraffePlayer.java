// Stands in for the video player library's player; hands on to the platform's android.widget.VideoView.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {
    private final VideoView view;

    GiraffePlayer(VideoView view) {
        this.view = view;
    }

    /** Plays the video info's uri, from position when it is 0 or more. */
    public void start(int position) {
        // Ignores the info's options and title, which the library's player uses.
        view.setBackgroundColor(view.videoInfo.backgroundColor);
        view.surface.setVideoURI(view.videoInfo.uri);
        if (position >= 0) {
            view.surface.seekTo(position);
        }
        view.surface.start();
    }

    public boolean isPlaying() {
        return view.surface.isPlaying();
    }

    public int getCurrentPosition() {
        return view.surface.getCurrentPosition();
    }

    public int getDuration() {
        return view.surface.getDuration();
    }
}
