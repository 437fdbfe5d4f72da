/*
 * Copies bytes from an input stream to an output stream or file through a buffer loop and reports
 * how many were copied. Streams passed in are left open; only the file stream opened here is
 * closed.
 */
package app.io.streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Streams {

    public static int copyClamped(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        long copy = copy(inputStream, outputStream);
        // Totals above Integer.MAX_VALUE come back as -1; for 3,000,000,000 bytes the cast would
        // otherwise wrap to a negative count.
        return copy > 2147483647L ? -1 : (int) copy;
    }

    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        return copyWithBuffer(inputStream, outputStream, new byte[4096]);
    }

    /**
     * Replaces the file's content with the rest of the stream, which stays open.
     */
    public static long copy(InputStream inputStream, File file) throws IOException {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            return copy(inputStream, outputStream);
        }
    }

    public static long copyWithBuffer(InputStream inputStream,
                                      OutputStream outputStream,
                                      byte[] buffer) throws IOException {
        long total = 0;
        while (true) {
            // read blocks until at least one byte arrives or the stream ends; with a zero-length
            // buffer it returns 0 each time and never -1.
            int read = inputStream.read(buffer);
            if (-1 == read) {
                return total;
            }
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
    }
}
