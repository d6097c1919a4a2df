package io.zaltevia.lib.basic.media;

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

/**
 * 本地音频静态服务器，
 * 可以用 {@link #getUri(String)} 来获取请求本地加密音频文件的URI。
 * <p>
 * 此服务器还会处理断点请求。
 */

public class ZalteViaAudioHttpServer {
    private static final String LOG_TAG = "ZalteViaAudioHttpServer";
    /**
     * Logs extra information.
     */
    private static final boolean DEBUG = false;

    private final ServerSocket mServerSocket;
    private final Thread mMainThread;

    private static final int BUFFER_SIZE = 8 * 1024;

    private static final String TEXT_MIME_TYPE = "text/plain";
    private static final String MP3_MIME_TYPE = "audio/mpeg";
    /**
     * @throws IOException if the server socket could not be created.
     */
    public ZalteViaAudioHttpServer() throws IOException {
        mServerSocket = new ServerSocket(0, 0, InetAddress.getByName("localhost"));

        mMainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (; ; ) {
                        final Socket s = mServerSocket.accept();
                        new HttpSession(s);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        mMainThread.setName("Audio Stream over HTTP");
        mMainThread.setDaemon(true);
        mMainThread.start();
    }

    /**
     * Returns the given unsigned byte.
     * 
     * @param b
     *            The byte to read.
     * @return Returns the unsigned byte as an integer.
     */
    private static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    private static int readInt(InputStream inputStream) throws IOException {
        final byte[] four = new byte[4];
        if (inputStream.read(four) != four.length) {
            throw new IOException("The data format in the stream is not correct.");
        }

        int result = 0;
        result |= unsignedByte(four[0]);
        result |= unsignedByte(four[1]) << 8;
        result |= unsignedByte(four[2]) << 16;
        result |= unsignedByte(four[3]) << 24;
        return result;
    }

    /**
     * HTTP status strings.
     */
    public final class HttpStatus {
        /**
         * The 200 OK semantics
         */
        private static final String OK = "200 OK";
        /**
         * The 206 Partial Content semantics.
         */
        private static final String PARTIAL_CONTENT = "206 Partial Content";
        /**
         * The 400 Bad Request semantics.
         */
        private static final String BAD_REQUEST = "400 Bad Request";
        /**
         * The 404 Not Found semantics.
         */
        private static final String NOT_FOUND = "404 Not Found";
        /**
         * The 416 Range Not Satisfiable semantics.
         */
        private static final String RANGE_NOT_SATISFIABLE = "416 Range not satisfiable";
        /**
         * The 500 Internal Server Error semantics.
         */
        private static final String INTERNAL_ERROR = "500 Internal Server Error";

        private HttpStatus() {
        }
    }

    /**
     * Sends the error message.
     * 
     * @param socket
     *            The socket from where the message is sent.
     * @param error
     *            The error string.
     * @param message
     *            The error message.
     * @throws InterruptedException
     *             always, once the error has been sent.
     */
    private static void sendError(Socket socket, String error, String message)
            throws InterruptedException {
        try {
            final OutputStream stream = socket.getOutputStream();
            final PrintWriter writer = new PrintWriter(stream);
            writeResponseHeader(writer, error, TEXT_MIME_TYPE, null);
            writer.print(message);
            writer.flush();
            stream.flush();
            stream.close();
        } catch (IOException ioe) {
            // ignored, the socket is closed below
        } finally {
            try {
                socket.close();
            } catch (Throwable t) {
            }
        }
        throw new InterruptedException();
    }

    /**
     * Represents an HTTP request.
     */
    public class HttpRequest {

        /**
         * The HTTP method.
         */
        public String method;

        /**
         * The URI path.
         */
        public String path;

        /**
         * The HTTP headers.
         */
        public final Properties headers = new Properties();

        private HttpRequest() {
        }
    }

    /**
     * Outputs an HTTP response with the decrypted content of the file.
     *
     * @param socket
     *            The output socket.
     * @param status
     *            The status string.
     * @param mime
     *            The MIME type string.
     * @param header
     *            Additional headers to send.
     * @param file
     *            The service file.
     * @param start
     *            Start offset.
     * @param end
     *            End offset.
     */
    private static void sendResponse(Socket socket, String status, String mime,
            Properties header, File file, int start, int end) {

        FileInputStream inputStream = null;
        try {
            final OutputStream stream = socket.getOutputStream();
            final PrintWriter writer = new PrintWriter(stream);
            writeResponseHeader(writer, status, mime, header);
            writer.flush();
            stream.flush();

            inputStream = new FileInputStream(file);
            /**
             * Should use this key to decrypt data from current offset.
             */
            byte[] key = MediaEncryptor.getEncryptionKey(readInt(inputStream) + start);
            /**
             * Skip start bytes. Since we have already read 4 bytes for
             * key offset, so actually we are skipping to the target
             * position.
             */
            inputStream.skip(start);

            int leftSize = end - start + 1;
            byte[] bytes = new byte[key.length];
            while (leftSize > 0) {
                int result = inputStream.read(bytes, 0, Math.min(leftSize, bytes.length));
                if (result > 0) {
                    leftSize -= result;
                    MediaEncryptor.byteArrayXor(bytes, result, key);
                    stream.write(bytes, 0, result);
                } else {
                    break;
                }
            }
            stream.flush();
            stream.close();
        } catch (Exception e) {
            // ignored, resources are released below
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable t) {
                }
            }
            try {
                socket.close();
            } catch (Throwable t) {
            } /* ignore exception while trying to clear resources. */
        }
    }

    /**
     * Outputs the header information from the specified HTTP status code, mime
     * type, and response headers (optional).
     *
     * @param writer
     *            The PrintWriter to write the header to.
     * @param status
     *            The HTTP status representing the status of the response.
     * @param mimeType
     *            The MIME type of the HTTP response string.
     * @param header
     *            The headers to write.
     */
    private static void writeResponseHeader(PrintWriter writer, String status, String mimeType,
            Properties header) {

        writer.print("HTTP/1.0 " + status + " \r\n");

        if (mimeType != null) {
            writer.print("Content-Type: " + mimeType + "\r\n");
        }

        if (header != null) {
            Enumeration<Object> e = header.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = header.getProperty(key);
                writer.print(key + ": " + value + "\r\n");
            }
        }

        writer.print("\r\n");
        writer.flush();
    }

    /**
     * Describes service response.
     */
    public class HttpSession implements Runnable {
        private final Socket mSocket;

        public HttpSession(Socket socket) {
            mSocket = socket;
            final Thread thread = new Thread(this, "Http response");
            thread.setDaemon(true);
            thread.start();

        }

        @Override
        public void run() {
            handleResponse(mSocket);
        }

        /**
         * Decodes the sent headers and loads the data into Key/value pairs.
         *
         * @param socket
         *            The socket from where the data will be sent.
         * @param in
         *            The stream buffered reader to read data from.
         * @return Returns the {@link HttpRequest} or {@code null} if
         *         the request could not be decoded.
         * @throws InterruptedException
         *             if an error response was sent.
         */
        private HttpRequest decodeRequest(Socket socket, BufferedReader in)
                throws InterruptedException {

            String line;
            try {
                line = in.readLine();
            } catch (IOException ioe) {
                sendError(socket, HttpStatus.INTERNAL_ERROR, "SERVER INTERNAL ERROR: IOException: "
                                + ioe.getMessage());
                return null;
            }

            if (line == null) {
                return null;
            }

            final HttpRequest httpRequest = new HttpRequest();

            final String[] parameters = line.split("\\s");
            if (parameters.length < 3) {
                sendError(socket, HttpStatus.BAD_REQUEST, "Syntax error");
                return null;
            }

            final String method = parameters[0];
            if ("GET".equals(method)) {
                // We only support GET for now.
                httpRequest.method = method;
            } else {
                return null;
            }

            // Read the path.
            httpRequest.path = URLDecoder.decode(parameters[1]);

            // Read the remaining values.
            int pos = 0;
            for (; ; ) {
                try {
                    line = in.readLine();
                } catch (IOException e) {
                    sendError(socket, HttpStatus.INTERNAL_ERROR, "SERVER INTERNAL ERROR: IOException: "
                                    + e.getMessage());
                    return null;
                }

                if (line == null) {
                    break;
                }
                pos = line.indexOf(':');
                if (pos < 0) {
                    continue;
                }
                httpRequest.headers
                        .put(line.substring(0, pos).trim().toLowerCase(),
                                line.substring(pos + 1).trim());
            }
            return httpRequest;
        }

        /**
         * Handles response from client.
         *
         * @param socket
         *            The socket to write at.
         */
        private void handleResponse(Socket socket) {

            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
                if (inputStream == null) {

                    return;
                }

                final byte[] buffer = new byte[BUFFER_SIZE];
                final int bytesRead = inputStream.read(buffer, 0, BUFFER_SIZE);
                if (bytesRead <= 0) {
                    return;
                }

                final ByteArrayInputStream inputStream2 = new ByteArrayInputStream(buffer, 0,
                        bytesRead);
                final HttpRequest request = decodeRequest(socket, new BufferedReader(
                        new InputStreamReader(inputStream2)));

                if (request == null) {
                    // we didn't complete decoding.
                    // do nothing.
                    return;
                }

                final String path = request.path.substring(1); // URI is given
                                                               // as '/...'

                if (!MediaEncryptor.isEncryptedFile(path)) {
                    sendError(socket, HttpStatus.BAD_REQUEST, "Unsupported path.");
                    return;
                }

                final File file = new File(path);
                if (!file.exists()) {
                    sendError(socket, HttpStatus.NOT_FOUND, null);
                    return;
                }

                final long size = file.length() - 4;
                final Properties headerProperties = new Properties();
                headerProperties.put("Content-Length", String.valueOf(size));
                headerProperties.put("Accept-Ranges", "bytes");

                int start;
                int end;
                String status;

                final String rangeHeader = request.headers.getProperty("range");
                if (rangeHeader == null) {
                    start = 0;
                    end = (int) (size - 1);
                    status = HttpStatus.OK;
                } else {
                    if (!rangeHeader.startsWith("bytes=")) {
                        sendError(socket, HttpStatus.RANGE_NOT_SATISFIABLE, null);
                        return;
                    }

                    end = -1;
                    final String str = rangeHeader.substring(6);
                    final int dash = str.indexOf('-');

                    start = 0;
                    if (dash > 0) {
                        try {
                            start = Integer.parseInt(str.substring(0, dash));
                            end = Integer.parseInt(str.substring(dash + 1));
                        } catch (NumberFormatException nfe) {
                            // keep the defaults for the values that could not be parsed
                        }
                    }

                    if (start >= size) {
                        // -- not satisfiable
                        sendError(socket, HttpStatus.RANGE_NOT_SATISFIABLE, null);
                        inputStream.close();
                        return;
                    }

                    if (end < 0 || end >= size) {
                        end = (int) (size - 1);
                    }

                    final int newLen = Math.max(end - start + 1, 0);
                    headerProperties.put("Content-Length", "" + newLen);
                    headerProperties.put("Content-Range", "bytes " + start + "-" + end + "/" + size);
                    status = HttpStatus.PARTIAL_CONTENT;
                }

                final String type = MP3_MIME_TYPE;
                sendResponse(socket, status, type, headerProperties, file, start, end);

            } catch (IOException e) {
                try {
                    sendError(socket, HttpStatus.INTERNAL_ERROR,
                            "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
                } catch (Throwable t) {
                } // ignore
            } catch (InterruptedException ie) {
                // An error response was already sent; just fail silently.
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Closes the server socket and the thread.
     */
    public void close() {
        LogUtil.i(LOG_TAG, "Closing stream over http");
        try {
            mServerSocket.close();
            mMainThread.join();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the Uri that's to be used to request the given local path from
     * this server. The path is URL-encoded and appended to the server address.
     * @param localPath the local file path, or {@code null} for the server root
     * @return URI of this server for the given path
     */
    public Uri getUri(String localPath) {
        String uriStr = "http://" + "localhost" + ":" + mServerSocket.getLocalPort();
        if (localPath != null) {
            uriStr = uriStr + "/" + URLEncoder.encode(localPath);
        }
        return Uri.parse(uriStr);
    }
}
