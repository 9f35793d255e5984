// Stands in for the video player library's video info.
package tcking.github.com.giraffeplayer2;

import android.graphics.Color;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    String title;
    Uri uri;
    int backgroundColor = Color.BLACK;
    final List<Option> options = new ArrayList<>();

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoInfo setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public VideoInfo setBgColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }
}
