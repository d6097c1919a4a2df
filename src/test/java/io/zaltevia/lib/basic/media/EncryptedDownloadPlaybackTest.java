/*
 * Checks that media written through MediaEncryptor.encryptFile comes back as the original bytes,
 * both through the player's local file data source and over the local HTTP server's URI. readFrom
 * opens a data source at a byte position and drains it, while fetch sends an HTTP request with an
 * optional Range header and checks the reported length. Each test writes plaintext into a JUnit
 * temporary folder, encrypts it, and compares what comes back with slices of the original.
 */
package io.zaltevia.lib.basic.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** A downloaded file is stored encrypted, and the player's local source reads it back as it was, from any position. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedDownloadPlaybackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens a fresh data source at the given position with C.LENGTH_UNSET, so it reads from that
     * offset to the end of the file. The loop stops when read returns zero or a negative
     * end-of-input value, and close releases the file before the bytes are returned.
     */
    private static byte[] readFrom(File file, long position) throws Exception {
        ExoLocalMediaSourceFactory.ExoFileDataSource source = new ExoLocalMediaSourceFactory().createDataSource();
        source.open(new DataSpec(Uri.fromFile(file), position, C.LENGTH_UNSET));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int read;
        while ((read = source.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, read);
        }
        source.close();
        return out.toByteArray();
    }

    @Test
    public void encryptedDownloadPlaysBackFromAnyPosition() throws Exception {
        // The fixed seed of 7 gives the same 1000 bytes on every run, so a failure can be
        // reproduced.
        byte[] media = new byte[1000];
        new Random(7).nextBytes(media);
        File plain = folder.newFile("lesson1.mp3");
        Files.write(plain.toPath(), media);

        File encrypted = new File(MediaEncryptor.encryptFile(plain.getPath()));
        // The encrypted file is exactly four bytes longer than the plaintext. The next check skips
        // those first four bytes and requires the remaining 1000 to differ from the media, so the
        // body is not stored as written.
        assertEquals(media.length + 4, encrypted.length());
        assertFalse(Arrays.equals(media, Arrays.copyOfRange(Files.readAllBytes(encrypted.toPath()), 4, media.length + 4)));

        assertArrayEquals(media, readFrom(encrypted, 0));
        // Starting at byte 333 must yield the last 667 plaintext bytes, so the source can begin at
        // an offset without reading from the start.
        assertArrayEquals(Arrays.copyOfRange(media, 333, media.length), readFrom(encrypted, 333));
    }

    /** Downloads in the app's folder whose names differ only in their last letter keep their own encrypted files, and a name without an extension encrypts too. */
    @Test
    public void eachDownloadKeepsItsOwnEncryptedFile() throws Exception {
        File dir = folder.newFolder("io.zaltevia.valmeto");
        // song and sonx differ only in the last letter before the extension, and lesson has no
        // extension. The expected paths below replace or add the .fddsh extension in the same
        // folder.
        String[] names = {"song.mp3", "sonx.mp3", "lesson"};
        String[] encrypted = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            File plain = new File(dir, names[i]);
            // Each file gets a different first byte (0, 1 or 2), so reading back catches one
            // encrypted file overwriting another.
            Files.write(plain.toPath(), new byte[]{(byte) i, 1, 2});
            encrypted[i] = MediaEncryptor.encryptFile(plain.getPath());
        }
        assertArrayEquals(new String[]{new File(dir, "song.fddsh").getPath(), new File(dir, "sonx.fddsh").getPath(),
                new File(dir, "lesson.fddsh").getPath()}, encrypted);
        for (int i = 0; i < names.length; i++) {
            assertArrayEquals(new byte[]{(byte) i, 1, 2}, readFrom(new File(encrypted[i]), 0));
        }
    }

    private static byte[] fetch(URL url, String range, int length) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        // Asking for the content length also sends the request. The body is then read in 100-byte
        // chunks until the stream ends.
        assertEquals(length, connection.getContentLength());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[100];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
        return out.toByteArray();
    }

    /** The local server that plays an encrypted download hands over the whole file, and a range to its last byte. */
    @Test
    public void localServerServesTheWholeFileAndRanges() throws Exception {
        byte[] media = new byte[1000];
        new Random(7).nextBytes(media);
        File plain = folder.newFile("lesson2.mp3");
        Files.write(plain.toPath(), media);
        String encrypted = MediaEncryptor.encryptFile(plain.getPath());

        ZalteViaAudioHttpServer server = new ZalteViaAudioHttpServer();
        try {
            URL url = new URL(server.getUri(encrypted).toString());
            assertArrayEquals(media, fetch(url, null, media.length));
            // The Range end is inclusive: bytes=100-199 asks for 100 bytes, which must equal media
            // from index 100 up to 200.
            assertArrayEquals(Arrays.copyOfRange(media, 100, 200), fetch(url, "bytes=100-199", 100));
        } finally {
            // Closing in finally releases the server even when an assertion above fails.
            server.close();
        }
    }
}
