// Stand-in for Baidu cyberplayer's video view: it shows no picture, but keeps the path, the position (seconds) and the
// state, and calls the app's listeners on the main thread as the player does. start() opens the path (an http address or
// a file) on a worker thread: when it holds an MP4/3GP video the player is prepared (onPrepared) and plays, and once the
// video's length (from its header, "mvhd"; 0 when it has none) has played from the start position, onCompletion; when it
// can't be read or is no such video, onError. The view's description reads the state, position and path.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BVideoView extends View {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String path;
    private String state = "idle";
    private double duration, from; // seconds: the video's length, and where playing (re)started
    private long startedAt; // uptime (ms) when playing (re)started
    private int session; // advanced by start, seek and stop: callbacks of an earlier one are dropped

    public BVideoView(Context context) {
        super(context);
        setClickable(true); // the video surface takes touches
        show();
    }

    /** The access and secret keys of the player's licence service, which is not rebuilt. */
    public static void setAKSK(String accessKey, String secretKey) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setMediaController(BMediaController controller) {
    }

    public void setDecodeMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public synchronized void setVideoPath(String path) {
        this.path = path;
    }

    public synchronized int getCurrentPosition() {
        return (int) position();
    }

    public synchronized void seekTo(double seconds) {
        from = Math.max(0, seconds);
        startedAt = SystemClock.uptimeMillis();
        if ("playing".equals(state)) finishLater(++session);
        show();
    }

    public synchronized void start() {
        final int s = ++session;
        final String p = path;
        state = "preparing";
        show();
        new Thread(() -> {
            double length;
            try {
                byte[] video = read(p);
                if (video.length < 8 || video[4] != 'f' || video[5] != 't' || video[6] != 'y' || video[7] != 'p')
                    throw new IllegalStateException("not an MP4 or 3GP video");
                length = mp4Length(video);
            } catch (Exception e) {
                onMain(s, () -> {
                    state = "error";
                    show();
                    if (errorListener != null) errorListener.onError(1, 0);
                });
                return;
            }
            onMain(s, () -> {
                duration = length;
                from = Math.min(from, length);
                startedAt = SystemClock.uptimeMillis();
                state = "playing";
                show();
                if (preparedListener != null) preparedListener.onPrepared();
                finishLater(session);
            });
        }, "BVideoView").start();
    }

    public synchronized void stopPlayback() {
        from = position();
        session++;
        state = "stopped";
        show();
    }

    private double position() {
        if (!"playing".equals(state)) return from;
        return Math.min(duration, from + (SystemClock.uptimeMillis() - startedAt) / 1000.0);
    }

    private void finishLater(int s) {
        long left = (long) ((duration - from) * 1000);
        main.postDelayed(() -> {
            synchronized (this) {
                if (s != session) return;
                from = duration;
                state = "completed";
                show();
            }
            if (completionListener != null) completionListener.onCompletion();
        }, Math.max(0, left));
    }

    private void onMain(int s, Runnable r) {
        main.post(() -> {
            synchronized (this) {
                if (s != session) return;
            }
            r.run();
        });
    }

    private void show() {
        final String text = "video " + state + " " + (int) position() + "/" + (int) duration + "s " + path;
        if (Looper.myLooper() == Looper.getMainLooper()) setContentDescription(text);
        else main.post(() -> setContentDescription(text));
    }

    private static byte[] read(String p) throws Exception {
        InputStream in;
        if (p.startsWith("http:") || p.startsWith("https:")) {
            HttpURLConnection c = (HttpURLConnection) new URL(p).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != 200) throw new IllegalStateException("HTTP " + c.getResponseCode());
            in = c.getInputStream();
        } else {
            in = new FileInputStream(p.startsWith("file:") ? p.substring(5) : p);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            for (int n; (n = is.read(buf)) > 0;) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The length in seconds an MP4's movie header (mvhd) gives, or 0. */
    public static double mp4Length(byte[] b) {
        for (int i = 0; i + 36 <= b.length; i++) {
            if (b[i] != 'm' || b[i + 1] != 'v' || b[i + 2] != 'h' || b[i + 3] != 'd') continue;
            boolean v1 = b[i + 4] == 1;
            long scale = number(b, i + (v1 ? 24 : 16), 4), length = number(b, i + (v1 ? 28 : 20), v1 ? 8 : 4);
            return scale > 0 ? (double) length / scale : 0;
        }
        return 0;
    }

    private static long number(byte[] b, int at, int size) {
        long n = 0;
        for (int i = 0; i < size; i++) n = n << 8 | (b[at + i] & 0xff);
        return n;
    }
}
