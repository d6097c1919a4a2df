/*
 * Streams encrypted audio files to a local player over HTTP on the loopback interface. The
 * constructor binds a server socket and starts an accept loop. Each accepted connection gets an
 * HttpSession, which runs on its own daemon thread, parses one GET request, maps the path to a
 * file, and replies through sendResponse or sendError. Each served file starts with a 4-byte
 * little-endian integer; that value plus the start offset goes to MediaEncryptor.getEncryptionKey,
 * and the remaining bytes are passed through byteArrayXor with that key and sent as audio/mpeg,
 * with byte ranges supported. getUri builds the URL that this parser turns back into the file
 * path.
 */
package io.zaltevia.valmeto.media;

import io.zaltevia.lib.basic.media.MediaEncryptor;

import android.net.Uri;

import io.zaltevia.baselibrary.utils.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

public class ZalteViaAudioHttpServer {
    private static final String LOG_TAG = "ZalteViaAudioHttpServer";
    private static final String MP3_MIME_TYPE = "audio/mpeg";
    private static final String TEXT_MIME_TYPE = "text/plain";
    private static final int BUFFER_SIZE = 8192;
    private static final boolean DEBUG = false;
    /**
     * Reads a 4-byte little-endian int, so bytes 0x10, 0x01, 0x00, 0x00 give 16 + 256 = 272. A
     * single read call must return all four bytes; otherwise it throws IOException, even if more
     * data would follow later.
     */
    private static int readInt(InputStream is) throws IOException {
        int value = 0;
        byte[] bytes = new byte[4];
        int len = is.read(bytes);
        if (len != bytes.length) {
            throw new IOException("The data format in the stream is not correct.");
        }

        value |= unsignedByte(bytes[0]);
        value |= (unsignedByte(bytes[1]) << 8);
        value |= (unsignedByte(bytes[2]) << 16);
        value |= (unsignedByte(bytes[3]) << 24);
        return value;
    }

    /**
     * Masks to 0..255 so a negative byte such as -1 becomes 255 instead of sign-extending into the
     * higher bits when it is shifted and ORed in readInt.
     */
    private static int unsignedByte(byte b) {
        return ((int) b) & 0xff;
    }

    /**
     * Status texts placed after "HTTP/1.0" in the status line written by writeResponseHeader.
     */
    @SuppressWarnings("unused")
    private final class HttpStatus {
        private static final String OK = "200 OK";
        private static final String PARTIAL_CONTENT = "206 Partial Content";
        private static final String RANGE_NOT_SATISFIABLE = "416 Range not satisfiable";
        private static final String BAD_REQUEST = "400 Bad Request";
        private static final String NOT_FOUND = "404 Not Found";
        private static final String INTERNAL_ERROR = "500 Internal Server Error";
    }

    /**
     * Bound to loopback on a port the system picks; getUri reads that port, and close() closes the
     * socket to stop the accept loop.
     */
    private final ServerSocket mServerSocket;

    /**
     * Runs the accept loop; close() waits for it with join.
     */
    private final Thread mMainThread;

    /**
     * Filled by decodeRequest; header names are stored lower-cased and the path is already
     * URL-decoded.
     */
    private class HttpRequest {
        public String method;

        public String path;

        public final Properties headers = new Properties();
    }

    /**
     * Writes the status line, an optional Content-Type, each header entry as "key: value" in
     * Properties enumeration order (which need not match insertion order), and the blank line that
     * ends the header, then flushes.
     */
    private static void writeResponseHeader(
            PrintWriter pw, String httpStatus, String mimeType, Properties header) {
        pw.print("HTTP/1.0 " + httpStatus + " " + "\r\n");

        if (mimeType != null) {
            pw.print("Content-Type: " + mimeType + "\r\n");
        }

        if (header != null) {
            Enumeration<Object> e = header.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = header.getProperty(key);
                pw.print(key + ": " + value + "\r\n");
            }
        }
        pw.print("\r\n");
        pw.flush();
    }

    /**
     * Sends the header, then payload bytes startFrom..endAt inclusive, counted after the file's
     * 4-byte prefix. Any exception is swallowed, and the file and socket are closed in every case,
     * so on failure the client sees a short or empty body.
     */
    private static void sendResponse(
            Socket socket, String httpStatus, String mimeType, Properties header,
            File file, int startFrom, int endAt) {
        OutputStream out = null;
        FileInputStream fis = null;
        try {
            out = socket.getOutputStream();
            PrintWriter pw = new PrintWriter(out);
            writeResponseHeader(pw, httpStatus, mimeType, header);
            pw.flush();
            out.flush();

            fis = new FileInputStream(file);
            // readInt consumes the 4-byte prefix, so the following skip(startFrom) lands on
            // payload byte startFrom, which is file offset 4 + startFrom; the key is derived from
            // the prefix value plus that same offset.
            byte[] salts = MediaEncryptor.getEncryptionKey(readInt(fis) + startFrom);
            fis.skip(startFrom);

            // The range is inclusive: startFrom 100 and endAt 199 give 100 bytes.
            int satisfiedBytes = endAt - startFrom + 1;
            // The buffer is one key long, so each read returns at most one key length, and each
            // chunk is passed to byteArrayXor with its length and the key before it is written.
            byte[] buff = new byte[salts.length];
            while (satisfiedBytes > 0) {
                int len = fis.read(buff, 0, Math.min(satisfiedBytes, buff.length));
                // Stops early if the file ends before the requested range is filled.
                if (len <= 0) {
                    break;
                }
                satisfiedBytes -= len;
                MediaEncryptor.byteArrayXor(buff, len, salts);
                out.write(buff, 0, len);
            }
            out.flush();
            out.close();
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t) {
                }
            }
            try {
                socket.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Writes a text/plain reply with the given status and message, then closes the socket,
     * ignoring I/O failures. Because it ends by throwing InterruptedException, no statement after
     * a call to it is reached.
     */
    private static void sendError(Socket socket, String httpStatus, String message)
            throws InterruptedException {
        try {
            OutputStream out = socket.getOutputStream();
            PrintWriter pw = new PrintWriter(out);
            writeResponseHeader(pw, httpStatus, TEXT_MIME_TYPE, null);

            pw.print(message);

            pw.flush();
            out.flush();
            out.close();
        } catch (IOException e) {
        } finally {
            try {
                socket.close();
            } catch (Throwable t) {
            }
        }
        // Always ends the current session
        throw new InterruptedException();
    }

    /**
     * Handles one connection; the constructor starts its own daemon thread, so creating an
     * instance is enough to serve the socket.
     */
    private class HttpSession implements Runnable {
        private final Socket mSocket;

        HttpSession(Socket socket) {
            mSocket = socket;
            Thread t = new Thread(this, "Http response");
            t.setDaemon(true);
            t.start();
        }

        /**
         * Parses the request line and headers from the buffered first read. It returns null
         * without replying at end of input or for any method other than GET. A request line with
         * fewer than three whitespace-separated tokens gets a 400 through sendError.
         */
        private HttpRequest decodeRequest(Socket socket, BufferedReader in)
                throws InterruptedException {
            try {
                HttpRequest request = new HttpRequest();

                String line = in.readLine();
                if (line == null) {
                    return null;
                }

                String[] tokens = line.split("\\s");
                if (tokens.length < 3) {
                    sendError(socket, HttpStatus.BAD_REQUEST, "Syntax error");
                    return null;
                }
                request.method = tokens[0];
                if (!"GET".equals(request.method)) {
                    return null;
                }

                // The path keeps its leading '/', which handleResponse strips.
                request.path = URLDecoder.decode(tokens[1]);

                // Reads to the end of the buffered data rather than stopping at the blank line;
                // that line has no colon and is skipped like any other such line. Lower-casing the
                // name lets handleResponse find "range" whatever case the client used.
                while (true) {
                    line = in.readLine();
                    if (line == null) break;
                    int p = line.indexOf(':');
                    if (p < 0) continue;
                    final String key = line.substring(0, p).trim().toLowerCase();
                    final String value = line.substring(p + 1).trim();
                    request.headers.put(key, value);
                }
                return request;
            } catch (IOException e) {
                sendError(socket, HttpStatus.INTERNAL_ERROR,
                        "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
            }
            return null;
        }

        /**
         * Serves the requested encrypted audio file, honouring a byte range if one is given.
         */
        private void handleResponse(Socket socket) {
            InputStream inStream = null;
            try {
                inStream = socket.getInputStream();
                if (inStream == null) {
                    return;
                }
                byte[] buff = new byte[BUFFER_SIZE];
                // Only this single read of at most 8192 bytes is parsed as the request head;
                // anything that arrives later is not read.
                int len = inStream.read(buff, 0, buff.length);
                if (len <= 0) {
                    return;
                }

                ByteArrayInputStream hbis = new ByteArrayInputStream(buff, 0, len);
                BufferedReader hin = new BufferedReader(new InputStreamReader(hbis));

                HttpRequest request = decodeRequest(socket, hin);
                if (request == null) {
                    return;
                }

                // Drops the leading '/'. With getUri's encoding, "/sdcard/a.mp3" arrives as
                // "//sdcard/a.mp3" and becomes "/sdcard/a.mp3" again.
                String filePath = request.path.substring(1);
                if (!MediaEncryptor.isEncryptedFile(filePath)) {
                    sendError(socket, HttpStatus.BAD_REQUEST, "Unsupported path.");
                    return;
                }

                File file = new File(filePath);
                if (!file.exists()) {
                    sendError(socket, HttpStatus.NOT_FOUND, null);
                    return;
                }

                // The first 4 bytes hold the key prefix, not audio, so a 1004-byte file advertises
                // 1000 bytes.
                final long fileSize = file.length() - 4;
                Properties headers = new Properties();
                headers.put("Content-Length", String.valueOf(fileSize));
                headers.put("Accept-Ranges", "bytes");

                int startFrom = 0;
                int endAt = -1;
                String httpStatus = HttpStatus.OK;
                String range = request.headers.getProperty("range");
                // With no Range header the whole payload is sent with 200.
                if (range == null) {
                    startFrom = 0;
                    endAt = (int) (fileSize - 1);
                } else {
                    if (!range.startsWith("bytes=")) {
                        sendError(socket, HttpStatus.RANGE_NOT_SATISFIABLE, null);
                        return;
                    }

                    httpStatus = HttpStatus.PARTIAL_CONTENT;
                    range = range.substring("bytes=".length());
                    // A range "bytes=100-199" sets 100 and 199. For "bytes=100-" the start is
                    // parsed and the empty end throws, leaving endAt at -1, which is later clamped
                    // to the last byte. For a suffix such as "bytes=-500", minus is 0, nothing is
                    // parsed, and the whole payload is sent as 206.
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            startFrom = Integer.parseInt(range.substring(0, minus));
                            endAt = Integer.parseInt(range.substring(minus+1));
                        }
                    } catch (NumberFormatException nfe) {}

                    if (startFrom >= fileSize) {
                        sendError(socket, HttpStatus.RANGE_NOT_SATISFIABLE, null);
                        inStream.close();
                        return;
                    }

                    // An open or too-large end is clamped: endAt 5000 with fileSize 1000 becomes
                    // 999.
                    if (endAt < 0 || endAt >= fileSize) {
                        endAt = (int) (fileSize - 1);
                    }
                    // Replaces the full-length value; Math.max keeps it non-negative when endAt is
                    // below startFrom.
                    final String fileLengthStr = "" + Math.max(endAt - startFrom + 1, 0);
                    headers.put("Content-Length", fileLengthStr);
                    headers.put("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileSize);
                }

                sendResponse(socket, httpStatus, MP3_MIME_TYPE, headers, file, startFrom, endAt);
            } catch (IOException e) {
                // On an I/O failure it tries a 500 reply; the throw that ends sendError is caught
                // just below.
                try {
                    sendError(socket, HttpStatus.INTERNAL_ERROR,
                            "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
                } catch (Throwable t) {
                }
            } catch ( InterruptedException e ) {
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {}
                }
            }
        }

        @Override
        public void run() {
            handleResponse(mSocket);
        }
    }

    /**
     * The HttpServer is waiting for the HTTP request, and then responds to
     * the GET requests.
     */
    public ZalteViaAudioHttpServer() throws IOException {
        // Port 0 lets the system pick a free port, and 50 is the backlog. Binding to localhost
        // limits connections to this device.
        mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        mMainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs until accept throws, which close() causes by closing the server socket.
                    // Each connection goes to a new HttpSession that serves it on its own thread,
                    // so the loop returns to accept at once.
                    while (true) {
                        Socket socket = mServerSocket.accept();
                        new HttpSession(socket);
                    }
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        });
        mMainThread.setName("Audio Stream over HTTP");
        mMainThread.setDaemon(true);
        mMainThread.start();
    }

    /**
     * Closing the socket makes the blocked accept throw and the loop exit; join then waits for the
     * loop thread to end. Sessions already running on their own threads are not waited for.
     */
    public void close() {
        LogUtil.i("ZalteViaAudioHttpServer", "Closing stream over http");
        try {
            mServerSocket.close();
            mMainThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param filePath path(String type) in mp3 file
     * @return uri in http server
     */
    public Uri getUri(String filePath) {
        // URLEncoder.encode also encodes '/', so the whole path becomes one segment that the
        // server decodes back; for "/sdcard/a.mp3" the URL ends in "/%2Fsdcard%2Fa.mp3". A null
        // path gives the bare server URL.
        String str = "http://localhost:" + mServerSocket.getLocalPort();
        if (filePath != null) {
            str += ("/" + URLEncoder.encode(filePath));
        }
        return Uri.parse(str);
    }
}
