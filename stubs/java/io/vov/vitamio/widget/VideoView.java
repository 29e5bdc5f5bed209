// Stand-in for the Vitamio video player library: the video view (reads its source, plays on the clock).
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads its source (file or URL; an MP4 file or an HLS playlist with its key and segments) on a
 * worker thread and works out its length; it then reports prepared and the opening buffering on
 * the main looper, and plays as a position that advances with SystemClock.uptimeMillis().
 */
public class VideoView extends View {

    private static final String TAG = "VideoView";
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]*)\"");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer() {
        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public long getCurrentPosition() {
            return position();
        }
    };
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private MediaController mediaController;
    /** Counts the sources set, so a late read of an older source is dropped. */
    private int generation;
    private volatile boolean buffering;
    private boolean prepared;
    private volatile boolean playing;
    private volatile long duration;
    /** The position at startTime while playing, else the position. */
    private volatile long base;
    private volatile long startTime;
    private final Runnable completion = () -> {
        pause();
        base = duration;
        if (onCompletion != null) {
            onCompletion.onCompletion(player);
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        try {
            // Only schemes that java.net.URL knows can be opened here. Any other, such as rtsp,
            // throws MalformedURLException, which is logged, and no listener is ever called;
            // Vitamio itself plays such streams.
            open(path.contains("://") ? new URL(path) : new File(path).toURI().toURL());
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + path, e);
        }
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri.toString());
    }

    private void open(final URL url) {
        stopPlayback();
        final int gen = generation;
        buffering = true;
        new Thread(() -> {
            long length = -1;
            int rate = 0;
            try {
                long[] bytes = new long[1];
                long begin = System.nanoTime();
                length = lengthOf(url, fetch(url, bytes), bytes);
                rate = (int) (bytes[0] * 1000 / 1024 / Math.max(1, (System.nanoTime() - begin) / 1000000));
            } catch (Exception e) {
                Log.e(TAG, "cannot play " + url, e);
            }
            final long ms = length;
            final int kbs = rate;
            handler.post(() -> {
                if (gen == generation) {
                    ready(ms, kbs);
                }
            });
        }).start();
    }

    private void ready(long length, int kbs) {
        buffering = false;
        // A source that cannot be read is dropped without any callback. This stub has no error
        // listener, unlike Vitamio's VideoView, which reports failures through setOnErrorListener.
        if (length < 0) {
            return;
        }
        prepared = true;
        duration = length;
        base = Math.min(base, length);
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
        handler.post(() -> {
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED, kbs);
            }
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(player, 100);
            }
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        });
    }

    private static byte[] fetch(URL url, long[] bytes) throws IOException {
        try (InputStream in = url.openConnection().getInputStream()) {
            byte[] data = in.readAllBytes();
            bytes[0] += data.length;
            return data;
        }
    }

    /** The length in ms of an HLS playlist (fetching its key and segments) or of an MP4 file. */
    private static long lengthOf(URL url, byte[] data, long[] bytes) throws IOException {
        String text = new String(data, StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) {
            ByteBuffer mvhd = box(box(ByteBuffer.wrap(data), "moov"), "mvhd");
            boolean v1 = mvhd.get() == 1;
            mvhd.position(v1 ? 20 : 12);
            long timescale = mvhd.getInt() & 0xffffffffL;
            long units = v1 ? mvhd.getLong() : mvhd.getInt() & 0xffffffffL;
            return units * 1000 / timescale;
        }
        double seconds = 0;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Matcher m = KEY_URI.matcher(line);
                if (m.find()) {
                    fetch(new URL(url, m.group(1)), bytes);
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                fetch(new URL(url, line), bytes);
            }
        }
        return Math.round(seconds * 1000);
    }

    /** The content of the first box of the given type among the boxes from the buffer's position. */
    private static ByteBuffer box(ByteBuffer in, String type) throws IOException {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.get(name);
            if (size == 1) {
                size = in.getLong();
            } else if (size == 0) {
                size = in.limit() - start;
            }
            if (size < in.position() - start || size > in.limit() - start) {
                break;
            }
            if (new String(name, StandardCharsets.ISO_8859_1).equals(type)) {
                ByteBuffer content = in.slice();
                content.limit((int) (size - (in.position() - start)));
                return content;
            }
            in.position((int) (start + size));
        }
        throw new IOException("no " + type + " box");
    }

    /**
     * The size is ignored in this stub, unlike Vitamio, whose VideoView passes it to its player as
     * the buffer size.
     */
    public void setBufferSize(int size) {
        // the whole source is read before it is reported prepared
    }

    /**
     * In this stub the controller is only stored and is never shown or connected to playback,
     * unlike Vitamio, which attaches it to the view and its player.
     */
    public void setMediaController(MediaController controller) {
        this.mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPrepared = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletion = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.onInfo = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdate = listener;
    }

    private synchronized long position() {
        return playing ? Math.min(duration, base + SystemClock.uptimeMillis() - startTime) : base;
    }

    public synchronized void start() {
        if (!prepared || playing) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        playing = true;
        handler.postDelayed(completion, duration - base);
    }

    public synchronized void pause() {
        base = position();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public synchronized void seekTo(long ms) {
        base = Math.max(0, prepared ? Math.min(ms, duration) : ms);
        if (playing) {
            startTime = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, duration - base);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public synchronized void stopPlayback() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        buffering = false;
        prepared = false;
        playing = false;
        duration = 0;
        base = 0;
    }

}
