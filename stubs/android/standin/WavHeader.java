/*
 * No library's class: the helper that the two player stand-ins (ExoPlayer's SimpleExoPlayer, ijkplayer's IjkMediaPlayer) share to learn how long their media plays without decoding it, from a WAV header.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class WavHeader {

    /** The media's bytes, read in order from its start. */
    public interface Input {
        /** Reads up to length bytes into buffer at offset; answers the count read, or a negative count at the end. */
        int read(byte[] buffer, int offset, int length) throws IOException;
    }

    private WavHeader() {
    }

    /**
     * How long, in ms, the WAV media that input starts with plays: the size of its data chunk over
     * the byte rate of the fmt chunk before it, walking the RIFF chunks (each padded to an even
     * size) to them; -1 when the media is not WAV or its header ends early.
     */
    public static long durationMs(Input input) throws IOException {
        byte[] head = new byte[12];
        if (!readFully(input, head) || !"RIFF".equals(id(head, 0)) || !"WAVE".equals(id(head, 8))) {
            return -1;
        }
        long byteRate = 0;
        byte[] chunk = new byte[8];
        byte[] skipped = new byte[4096];
        while (readFully(input, chunk)) {
            long size = uint32(chunk, 4);
            long rest = size + (size & 1);
            if ("data".equals(id(chunk, 0))) {
                return byteRate > 0 ? size * 1000 / byteRate : -1;
            }
            if ("fmt ".equals(id(chunk, 0)) && size >= 12) {
                // format, channels and sample rate come before the byte rate
                byte[] fmt = new byte[12];
                if (!readFully(input, fmt)) {
                    return -1;
                }
                byteRate = uint32(fmt, 8);
                rest -= fmt.length;
            }
            for (int read; rest > 0; rest -= read) {
                if ((read = input.read(skipped, 0, (int) Math.min(skipped.length, rest))) <= 0) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static boolean readFully(Input input, byte[] buffer) throws IOException {
        for (int done = 0, read; done < buffer.length; done += read) {
            if ((read = input.read(buffer, done, buffer.length - done)) <= 0) {
                return false;
            }
        }
        return true;
    }

    private static String id(byte[] bytes, int offset) {
        return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
    }

    private static long uint32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8 | (bytes[offset + 2] & 0xffL) << 16
                | (bytes[offset + 3] & 0xffL) << 24;
    }
}
