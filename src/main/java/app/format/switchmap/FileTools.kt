/*
 * Builds paths for new pictures in the shared external Pictures directory and deletes file trees.
 * createMediaFile checks that storage is mounted, then createUniqueMediaFile picks a timestamped
 * .jpg name and retries with a UUID suffix on collision. The returned File is only a path; nothing
 * here creates the file.
 */
package app.format.switchmap

import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 创建多媒体文件
 */
fun createMediaFile(): File {
    // "mounted" is Environment.MEDIA_MOUNTED. Any other state throws.
    if ("mounted" != Environment.getExternalStorageState()) {
        throw IllegalStateException("The media not mounted.")
    }
    return createUniqueMediaFile()
}

/**
 * The lock covers only choosing the name.
 */
@Synchronized
fun createUniqueMediaFile(suffix: String? = null): File {
    val directory: File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    if (!directory.exists()) {
        directory.mkdirs()
    }
    val timeStamp =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
    val name = StringBuilder("media_")
        .append(timeStamp)
        .apply {
            if (null != suffix)
                this.append("_").append(suffix)
        }
        .append(".jpg")
        .toString()
    val file = File(directory, name)
    // Names have one-second resolution. An existing file triggers a retry with a random UUID
    // suffix.
    return if (file.exists()) createUniqueMediaFile(UUID.randomUUID().toString()) else file
}

/**
 * 删除文件
 */
fun File.deleteWhole() {
    // Children go first because File.delete won't remove a non-empty directory. A null listFiles
    // skips to the directory delete.
    if (isDirectory) {
        listFiles()?.forEach {
            it.deleteWhole()
        }
        delete()
    } else if (exists()) {
        delete()
    }
}
