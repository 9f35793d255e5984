// Stands in for the video player library's video info.
package tcking.github.com.giraffeplayer2;

import android.graphics.Color;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class o {
    String title;
    Uri uri;
    int backgroundColor = Color.BLACK;
    final List<h> options = new ArrayList<>();

    public o a(String title) {
        this.title = title;
        return this;
    }

    public o a(Uri uri) {
        this.uri = uri;
        return this;
    }

    public o a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public o a(h option) {
        options.add(option);
        return this;
    }
}
