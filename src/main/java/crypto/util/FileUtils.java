package crypto.util;

import app.config.CacheSizes;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The helper module to make the file operations
 */
public class FileUtils {

    /**
     * read the file by path
     *
     * @param fileName path of the file
     * @return the file in byte array
     * @throws Exception
     */
    public static byte[] readFileBytes(String fileName) throws Exception {
        FileInputStream f = new FileInputStream(fileName);
        return readStreamBytes(f);

    }

    /**
     * Closing the buffered wrapper also closes the caller's stream.
     */
    public static byte[] readStreamBytes(InputStream f) throws Exception {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(f);
            // Reads to the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = bis.read(buffer); n != -1; n = bis.read(buffer)) {
                out.write(buffer, 0, n);
                // The limit is 55 * 1024 * 1024 = 57,671,680 bytes; larger inputs throw IOException.
                if (out.size() > CacheSizes.cacheSizeHuge) {
                    throw new IOException("file is too big!");
                }
            }
            return out.toByteArray();
        } finally {
            if (bis != null)
                bis.close();
        }
    }

    /**
     * write the bytes to the file by path
     *
     * @param Msg      data to write
     * @param fileName path of the file
     * @throws IOException
     */
    public static void writeFileBytes(byte[] Msg, String fileName) throws IOException {
        File file = null;
        FileOutputStream fOut = null;
        try {
            file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates any existing content, so the file ends up holding exactly
            // Msg.
            fOut = new FileOutputStream(fileName);
            fOut.write(Msg);

        } finally {
            if (fOut != null)
                fOut.close();
        }
    }

    public static void writeToStream(byte[] buf, int offset, int size, OutputStream os) throws IOException {
        // A null stream silently writes nothing.
        if (os != null)
            os.write(buf, offset, size);
    }
}
