/*
 * Encrypts a 100-byte file of zeros with MediaEncryptor, opens it through HybridPlayer's inner
 * FileMediaDataSource, and reads at the encrypted file's length to check the end-of-data result.
 */
package io.zaltevia.valmeto.media;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import io.zaltevia.lib.basic.media.MediaEncryptor;

@RunWith(RobolectricTestRunner.class)
public class HybridPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The ijk player's source for an encrypted download reports the end of data (-1) at the file's end. */
    @Test
    public void encryptedSourceReportsEndOfDataAtTheEnd() throws Exception {
        File plain = folder.newFile("lesson1.mp3");
        Files.write(plain.toPath(), new byte[100]);
        File encrypted = new File(MediaEncryptor.encryptFile(plain.getPath()));

        HybridPlayer player = new HybridPlayer(RuntimeEnvironment.getApplication(), false, encrypted.getPath(), false);
        // FileMediaDataSource is an inner class, so it is created through a player instance with
        // player.new.
        HybridPlayer.FileMediaDataSource source = player.new FileMediaDataSource(encrypted, true);
        // An offset equal to the length asks for bytes past the last one, and -1 is the end
        // marker.
        assertEquals(-1, source.readAt(encrypted.length(), new byte[10], 0, 10));
        source.close();
    }
}
