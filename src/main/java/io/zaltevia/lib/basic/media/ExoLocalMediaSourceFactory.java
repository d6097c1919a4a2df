/*
 * Gives ExoPlayer a data source that reads local encrypted media files and XOR-decodes them while
 * reading. Each file starts with a 4-byte value, read by MediaEncryptor.readInt, that sets the key
 * offset, and the media bytes follow it. open reads that value, seeks past the header to the
 * requested position and works out how many bytes remain. read then decodes each chunk with
 * byteXor at the header offset plus the number of media bytes already passed, so the key stays
 * aligned with the position in the media.
 */
package io.zaltevia.lib.basic.media;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.annotation.Nullable;

/**
 * Data source factory for locally stored encrypted media files.
 */
public class ExoLocalMediaSourceFactory implements DataSource.Factory {

    /**
     * Each call returns a new source with isNetwork false.
     */
    @Override
    public ExoFileDataSource createDataSource() {
        return new ExoFileDataSource(false);
    }

    public static class ExoFileDataSource extends BaseDataSource {
        private RandomAccessFile readFile;

        /**
         * Bytes still to serve; -1 until open runs.
         */
        private long leftSize = -1;

        private Uri uri;

        private int offsetIndex = -1;

        private int bytesRead = 0;

        public ExoFileDataSource(boolean isNetwork) {
            super(isNetwork);
        }

        @Override
        public void close() throws IOException {
            if (readFile != null) {
                readFile.close();
                readFile = null;
            }
            transferEnded();
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            this.transferInitializing(dataSpec);

            readFile = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            offsetIndex = MediaEncryptor.readInt(readFile);
            // The 4 skips the header: position 100 seeks to file offset 104.
            readFile.seek(4 + dataSpec.position);
            // Counts media bytes rather than file offsets, so after a seek the key index starts at
            // the requested position.
            bytesRead = (int) (dataSpec.position);
            // With no length given, a 1004-byte file opened at position 100 leaves 1004 - 100 - 4
            // = 900 bytes.
            leftSize = dataSpec.length == C.LENGTH_UNSET ?
                    readFile.length() - dataSpec.position - 4 : dataSpec.length;
            this.transferStarted(dataSpec);
            return leftSize;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            } else if (leftSize == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            /**
             * read up data from the file.
             */
            int readSize = (int) Math.min(leftSize, readLength);
            byte[] bytes = new byte[readSize];
            // The size actually returned replaces the requested size, so only the bytes that were
            // read are decoded, copied and counted.
            readSize = readFile.read(bytes, 0, readSize);
            /**
             * decrypt the data.
             */
            MediaEncryptor.byteXor(bytes, offsetIndex + bytesRead);
            /**
             * write the data to buffer.
             */
            System.arraycopy(bytes, 0, buffer, offset, readSize);
            // Both counters move together, keeping the key index and the remaining length in step
            // for the next read.
            bytesRead += readSize;
            leftSize -= readSize;

            bytesTransferred(readSize);
            return readSize;
        }
    }
}
