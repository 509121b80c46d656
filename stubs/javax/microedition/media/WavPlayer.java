package javax.microedition.media;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

/**
 * Stand-in for the phone's player of WAV sound: reads the RIFF header for the duration, goes
 * through the MMAPI states, moves the media time with the clock while started, and keeps a
 * volume level. The sound goes nowhere: the speaker is the device this stands in for.
 */
final class WavPlayer implements Player, VolumeControl {

    private final String type;
    private final long duration;
    private int state = UNREALIZED;
    private long mediaTime;
    private long startedAt;
    private int level = 100;
    private boolean muted;

    WavPlayer(InputStream stream, String type) throws IOException, MediaException {
        this.type = type;
        DataInputStream in = new DataInputStream(stream);
        byte[] id = new byte[4];
        in.readFully(id);
        if (!new String(id, "ISO-8859-1").equals("RIFF"))
            throw new MediaException("not a WAV stream");
        in.skipBytes(8);
        long byteRate = 0;
        while (true) {
            in.readFully(id);
            long size = littleEndian(in, 4);
            String chunk = new String(id, "ISO-8859-1");
            if (chunk.equals("fmt ")) {
                in.skipBytes(8);
                byteRate = littleEndian(in, 4);
                in.skipBytes((int) size - 12);
            } else if (chunk.equals("data")) {
                if (byteRate == 0)
                    throw new MediaException("WAV stream without format");
                duration = size * 1000000L / byteRate;
                return;
            } else {
                in.skipBytes((int) size);
            }
        }
    }

    private static long littleEndian(DataInputStream in, int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++)
            value |= (long) in.readUnsignedByte() << (8 * i);
        return value;
    }

    /** Brings the media time up to the clock; at the end of the media the player stops. */
    private synchronized void advance() {
        if (state == STARTED) {
            long now = System.currentTimeMillis();
            mediaTime += (now - startedAt) * 1000;
            startedAt = now;
            if (mediaTime >= duration) {
                mediaTime = duration;
                state = PREFETCHED;
            }
        }
    }

    public synchronized void realize() throws MediaException {
        if (state == CLOSED)
            throw new IllegalStateException("closed");
        if (state == UNREALIZED)
            state = REALIZED;
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED)
            state = PREFETCHED;
    }

    public synchronized void start() throws MediaException {
        prefetch();
        if (state == PREFETCHED) {
            if (mediaTime >= duration)
                mediaTime = 0;
            startedAt = System.currentTimeMillis();
            state = STARTED;
        }
    }

    public synchronized void stop() throws MediaException {
        if (state == CLOSED)
            throw new IllegalStateException("closed");
        advance();
        if (state == STARTED)
            state = PREFETCHED;
    }

    public synchronized void deallocate() {
        advance();
        if (state == STARTED || state == PREFETCHED)
            state = REALIZED;
    }

    public synchronized void close() {
        state = CLOSED;
    }

    /**
     * Unlike MMAPI, which throws IllegalStateException when the player is unrealized or closed,
     * this stub sets the time in any state.
     */
    public synchronized long setMediaTime(long time) throws MediaException {
        advance();
        mediaTime = Math.max(0, Math.min(time, duration));
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        advance();
        return mediaTime;
    }

    public synchronized int getState() {
        advance();
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return type;
    }

    /**
     * This stub ignores the count, whereas an MMAPI player repeats playback that many times.
     */
    public void setLoopCount(int count) {
    }

    /**
     * This stub never delivers events, whereas MMAPI players report events such as END_OF_MEDIA to
     * their listeners.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String name) {
        return name.endsWith("VolumeControl") ? this : null;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
