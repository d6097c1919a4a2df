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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** L8: a downloaded file is stored encrypted, and the player's local source reads it back as it was, from any position. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedDownloadPlaybackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
        byte[] media = new byte[1000];
        new Random(7).nextBytes(media);
        File plain = folder.newFile("lesson1.mp3");
        Files.write(plain.toPath(), media);

        File encrypted = new File(MediaEncryptor.encryptFile(plain.getPath()));
        assertEquals(media.length + 4, encrypted.length());
        assertFalse(Arrays.equals(media, Arrays.copyOfRange(Files.readAllBytes(encrypted.toPath()), 4, media.length + 4)));

        assertArrayEquals(media, readFrom(encrypted, 0));
        assertArrayEquals(Arrays.copyOfRange(media, 333, media.length), readFrom(encrypted, 333));
    }
}
