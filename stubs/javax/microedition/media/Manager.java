package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the phone's media player (JSR-135), whose speaker can't be had here: only
 * createPlayer(InputStream, String), the one member Sky Music calls. It comes before
 * MicroEmulator's jar on the classpath and hands out a WavPlayer.
 */
public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        // A null type throws here. JSR-135 would detect the type instead.
        if (!"audio/x-wav".equals(type))
            throw new MediaException("no player for " + type);
        return new WavPlayer(stream, type);
    }
}
