// Stands in for the video player library's view; there is no player engine here, so it plays through
// the platform's android.widget.VideoView.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    final android.widget.VideoView surface;
    final VideoInfo videoInfo = new VideoInfo();
    private final GiraffePlayer player = new GiraffePlayer(this);
    private final FrameLayout extView;
    private final TextView rightView;
    private final TextView speedView;
    private DefaultPlayerListener listener;

    /**
     * Adds no playback controls or title bar, unlike the library's view, so taps and gestures on
     * it do nothing here.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new android.widget.VideoView(context);
        addView(surface, new LayoutParams(-1, -1, Gravity.CENTER));
        speedView = new TextView(context);
        speedView.setTextColor(Color.WHITE);
        speedView.setVisibility(GONE);
        addView(speedView, new LayoutParams(-2, -2, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setText("其它播放器");
        rightView.setTextColor(Color.WHITE);
        rightView.setPadding(24, 24, 24, 24);
        addView(rightView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        extView = new FrameLayout(context);
        addView(extView, new LayoutParams(-1, -1));
        surface.setOnInfoListener((mp, what, extra) -> listener != null && listener.onInfo(player, what, extra));
    }

    public FrameLayout getExtView() {
        return extView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public void setPlayerListener(DefaultPlayerListener listener) {
        this.listener = listener;
    }

    /** Shows the download speed while buffering, hides it otherwise. */
    public void showSpeed(long speedBytesPerSecond, boolean buffering) {
        speedView.setText(speedBytesPerSecond / 1024 + " KB/s");
        speedView.setVisibility(buffering ? VISIBLE : GONE);
    }
}
