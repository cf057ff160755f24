/*
 * Stand-in for the MIDP layer: the media manager, whose players play over
 * android.media.MediaPlayer.
 */
package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.media.control.VolumeControl;

/**
 * Copies the stream to a temporary file and plays it through an Android MediaPlayer.
 */
public final class Manager {

    private Manager() {
    }

    /** A player of the media in stream (of the given content type), ready to start. */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        File file = File.createTempFile("media", null);
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        MediaPlayer media = new MediaPlayer();
        try {
            media.setDataSource(file.getPath());
            media.prepare();
        } catch (IOException | RuntimeException e) {
            media.release();
            throw new MediaException(type + ": " + e);
        }
        return new AndroidPlayer(media);
    }

    private static final class AndroidPlayer implements Player, VolumeControl, MediaPlayer.OnCompletionListener {

        private final MediaPlayer media;
        private int loops = 1;
        private int left;

        AndroidPlayer(MediaPlayer media) {
            this.media = media;
            media.setOnCompletionListener(this);
        }

        @Override
        public int getState() {
            return media.isPlaying() ? STARTED : PREFETCHED;
        }

        @Override
        public void setLoopCount(int count) {
            // Any count is taken, unlike MIDP, which rejects zero with IllegalArgumentException.
            loops = count;
            media.setLooping(count == -1);
        }

        @Override
        public void start() {
            if (!media.isPlaying()) {
                left = loops;
                media.start();
            }
        }

        @Override
        public void stop() {
            if (media.isPlaying()) {
                media.pause();
            }
        }

        @Override
        public long setMediaTime(long now) {
            media.seekTo((int) (now / 1000));
            return now;
        }

        @Override
        public void close() {
            media.release();
        }

        @Override
        public Object getControl(String type) {
            // Only the short name matches, unlike MIDP, which also accepts the fully qualified
            // name.
            return "VolumeControl".equals(type) ? this : null;
        }

        @Override
        public int setLevel(int level) {
            int v = Math.max(0, Math.min(100, level));
            media.setVolume(v / 100f, v / 100f);
            return v;
        }

        /** Plays again while loops are left; at the end the next start plays from the beginning. */
        @Override
        public void onCompletion(MediaPlayer mp) {
            media.seekTo(0);
            if (--left > 0) {
                media.start();
            }
        }
    }
}
