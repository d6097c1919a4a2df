// Stand-in for com.mcxiaoke.packer-ng:helper 2.x (not served here): reads the market channel that
// the packer-ng build tool writes into the installed APK's signing block (pair id 0x7a786b21,
// value "Packer Ng Sig V2", length, "CHANNEL∘name∙…", length). Null when the APK carries none.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class PackerNg {
    private static final int CHANNEL_BLOCK_ID = 0x7a786b21;
    private static final String BLOCK_MAGIC = "Packer Ng Sig V2";
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;

    private PackerNg() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            ByteBuffer payload = channelBlock(apk);
            if (payload == null || payload.remaining() < 20) {
                return null;
            }
            byte[] magic = new byte[16];
            payload.get(magic);
            int length = payload.getInt();
            if (!BLOCK_MAGIC.equals(new String(magic, StandardCharsets.UTF_8)) || length <= 0
                    || length + 4 > payload.remaining()) {
                return null;
            }
            byte[] values = new byte[length];
            payload.get(values);
            for (String entry : new String(values, StandardCharsets.UTF_8).split("\u2219")) {
                String[] keyValue = entry.split("\u2218");
                if (keyValue.length == 2 && keyValue[0].equals("CHANNEL")) {
                    return keyValue[1];
                }
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The value of the channel pair in the APK signing block, in little-endian order; null if none. */
    private static ByteBuffer channelBlock(RandomAccessFile apk) throws IOException {
        long centralDirectory = centralDirectoryOffset(apk);
        if (centralDirectory < 32) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirectory - 8) {
            return null;
        }
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == CHANNEL_BLOCK_ID) {
                ByteBuffer value = pairs.slice().order(ByteOrder.LITTLE_ENDIAN);
                value.limit(valueLength);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /** Where the zip's central directory starts, from its end-of-central-directory record; -1 if none. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int tail = (int) Math.min(length, 0xffff + 22);
        ByteBuffer end = read(apk, length - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == END_OF_CENTRAL_DIRECTORY) {
                return end.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
