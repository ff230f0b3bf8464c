/*
 * Loads images into an ImageView with Glide. The four wrappers differ only in taking a URL or a
 * resource id, and placeholder and error images as ids or Drawables. Each forwards to
 * loadImageFull, which builds options, lets the caller adjust the request, then starts it. The
 * error image defaults to the placeholder.
 */
package app.format.switchmap

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * 加载图片
 */
fun ImageView.loadImage(
    url: String?,
    isCrossFade: Boolean = false,
    placeholder: Int? = null,
    error: Int? = placeholder,
    onRequest: ((requestBuilder: RequestBuilder<*>, requestManager: RequestManager) -> Unit)? = null
) {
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
    onRequest: ((requestBuilder: RequestBuilder<*>, requestManager: RequestManager) -> Unit)? = null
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
    onRequest: ((requestBuilder: RequestBuilder<*>, requestManager: RequestManager) -> Unit)? = null
) {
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
    onRequest: ((requestBuilder: RequestBuilder<*>, requestManager: RequestManager) -> Unit)? = null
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
    onRequest: ((requestBuilder: RequestBuilder<*>, requestManager: RequestManager) -> Unit)? = null
) {
    // Glide.with(View) binds the request to the lifecycle of the Activity or Fragment hosting the
    // view.
    val requestManager = Glide.with(this)
    val options = RequestOptions()
    // Ids win over Drawables for both placeholder and error. A Drawable is used only when its id
    // counterpart is null.
    if (null != placeholder)
        options.placeholder(placeholder)
    else if (null != placeholderDrawable)
        options.placeholder(placeholderDrawable)
    if (null != error)
        options.error(error)
    else if (null != errorDrawable)
        options.error(errorDrawable)
    // url takes precedence over res. When both are null, Glide gets a null model.
    val requestBuilder = requestManager.load(url ?: res)
        .apply(options)
    // The flag adds a circle-crop transform, and no transition is set here.
    if (isCrossFade) requestBuilder.apply(RequestOptions.circleCropTransform())
    // Runs before into(), so the hook can still add options or listeners.
    onRequest?.invoke(requestBuilder, requestManager)
    // into() starts the load and clears any earlier Glide request on this view.
    requestBuilder.into(this)
}
