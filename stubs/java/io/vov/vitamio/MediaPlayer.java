// Stand-in for the Vitamio video player library: the player a VideoView hands to its listeners.
package io.vov.vitamio;

/**
 * The player behind a VideoView: it reports the view's duration and play position in
 * milliseconds. Nothing is rendered, so speed and volume change nothing.
 */
public abstract class MediaPlayer {

    /** The first two have the values of android.media.MediaPlayer. */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /** Its extra is the download rate in KB/s. */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public void setPlaybackSpeed(float speed) {
    }

    public void setVolume(float left, float right) {
    }

}
