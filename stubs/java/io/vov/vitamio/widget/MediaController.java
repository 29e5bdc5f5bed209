// Stand-in for the Vitamio video player library: the playback control bar.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;

/**
 * A plain view that a VideoView keeps as its controller.
 */
public class MediaController extends View {

    public MediaController(Context context) {
        super(context);
    }

}
