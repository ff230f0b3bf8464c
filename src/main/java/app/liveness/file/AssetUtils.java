/*
 * Copies one app asset to a file path. Before copying, it clears any file already at that path or
 * creates the missing parent folders. Failures never reach the caller: if a delete after a rename
 * fails, or if mkdirs fails, the method returns without copying, and an IOException is only
 * printed.
 */
package app.liveness.file;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetUtils {

    /**
     * 拷贝Asset中的文件到指定的路径
     *
     * @param context     上下文
     * @param assetName   Asset中的文件名
     * @param destination 目标路径(包括文件名和完成的路径)
     */
    public static void copyAssetToFile(Context context, String assetName, String destination) {

        try {
            File file = new File(destination);
            // 如果遇到相同的文件名, 说明是重复文件, 重命名并删除
            if (file.exists()) {
                // An existing file is renamed to its path plus the uptime in ms (for example, dest
                // becomes dest12345) and then deleted. If the rename fails, the delete is skipped
                // and the FileOutputStream below truncates and overwrites the file.
                File newFile = new File(file.getAbsolutePath() + SystemClock.uptimeMillis());
                boolean rename = file.renameTo(newFile);
                if (rename) {
                    boolean delete = newFile.delete();
                    if (!delete) {
                        return;
                    }
                }
            } else {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    boolean mkdirs = parentFile.mkdirs();
                    if (!mkdirs) {
                        return;
                    }
                }
            }
            InputStream is = context.getApplicationContext().getAssets().open(assetName);
            OutputStream os = new FileOutputStream(destination);

            final byte[] buffer = new byte[1024];
            int length = 0;

            // read returns -1 at the end of the stream, which ends this 1 KB copy loop.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            is.close();
            os.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
