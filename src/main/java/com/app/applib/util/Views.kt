/*
 * Helpers for inflating layouts, for checking and opening a URL through ACTION_VIEW, and for
 * building an image chooser that offers a gallery pick alongside a camera capture.
 */
package com.app.applib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * attachToRoot defaults to false, so the parent only supplies layout params and the caller decides
 * where the view is added.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * 是否有应用能打开该链接
 */
fun Context.isSchemeValid(url: String): Boolean =
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(packageManager) != null

/**
 * 用浏览器打开链接
 */
fun Context.openInBrowser(url: String) {
    // The NEW_TASK flag lets this start an activity from a non-activity context such as the
    // application.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * 选择图片: 相册, 或相机拍照存入 [file]
 */
fun Activity.getImagePickerIntent(file: File): Intent {
    // packageName is used as the FileProvider authority, so the manifest's provider must declare
    // that authority and cover file's path. Otherwise getUriForFile throws
    // IllegalArgumentException.
    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, packageName, file))
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    val gallery = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    // The gallery pick is the chooser's main intent, and the camera capture is added as an extra
    // initial choice.
    return Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
}
