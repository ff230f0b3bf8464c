package app.format.switchmap

import android.graphics.drawable.Drawable
import android.widget.ImageView
import f.h.a.d_2
import f.h.a.m_2
import f.h.a.n_2
import f.h.a.w.h_2

/**
 * 加载图片
 */
fun ImageView.loadImage(
    url: String?,
    isCrossFade: Boolean = false,
    placeholder: Int? = null,
    error: Int? = placeholder,
    onRequest: ((requestBuilder: m_2<*>, requestManager: n_2) -> Unit)? = null
) {
    // With only a URL, res stays null and the Int placeholder and error take priority over
    // Drawable ones.
    loadImageFull(url, null, isCrossFade, placeholder, null, error, null, onRequest)
}

/**
 * 加载图片
 */
fun ImageView.loadImageRes(
    res: Int?,
    isCrossFade: Boolean = false,
    placeholder: Int? = null,
    error: Int? = placeholder,
    onRequest: ((requestBuilder: m_2<*>, requestManager: n_2) -> Unit)? = null
) {
    loadImageFull(null, res, isCrossFade, placeholder, null, error, null, onRequest)
}

/**
 * 加载图片
 */
fun ImageView.loadImageDrawable(
    url: String?,
    isCrossFade: Boolean = false,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = placeholderDrawable,
    onRequest: ((requestBuilder: m_2<*>, requestManager: n_2) -> Unit)? = null
) {
    // Int placeholder and error are passed as null so the Drawable arguments are used.
    loadImageFull(url, null, isCrossFade, null, placeholderDrawable, null, errorDrawable, onRequest)
}

/**
 * 加载图片
 */
fun ImageView.loadImageResDrawable(
    res: Int?,
    isCrossFade: Boolean = false,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = placeholderDrawable,
    onRequest: ((requestBuilder: m_2<*>, requestManager: n_2) -> Unit)? = null
) {
    loadImageFull(null, res, isCrossFade, null, placeholderDrawable, null, errorDrawable, onRequest)
}

/**
 * 加载图片
 */
fun ImageView.loadImageFull(
    url: String?, res: Int?, isCrossFade: Boolean = false,
    placeholder: Int? = null, placeholderDrawable: Drawable? = null,
    error: Int? = placeholder, errorDrawable: Drawable? = placeholderDrawable,
    onRequest: ((requestBuilder: m_2<*>, requestManager: n_2) -> Unit)? = null
) {
    val requestManager = d_2.a(this)
    val options = h_2()
    // An Int resource always wins over a Drawable; the Drawable is used only when the resource is
    // null.
    if (null != placeholder)
        options.e(placeholder)
    else if (null != placeholderDrawable)
        options.c(placeholderDrawable)
    if (null != error)
        options.b(error)
    else if (null != errorDrawable)
        options.a(errorDrawable)
    // The URL takes priority; res is loaded only when url is null, and both null passes null to
    // the loader.
    val requestBuilder = requestManager.b(url ?: res)
        .a(options)
    if (isCrossFade) requestBuilder.a(h_2.T())
    // The hook runs after the built-in options, so changes made there override them before loading
    // starts.
    onRequest?.invoke(requestBuilder, requestManager)
    // Starts the load into this view; the builder must not be reused afterwards.
    requestBuilder.a(this)
}
