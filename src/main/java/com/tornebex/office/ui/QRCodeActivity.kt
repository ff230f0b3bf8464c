/*
 * Scans QR codes from the back camera. The camera opens once permission is granted, and preview
 * starts when both the camera and the surface exist. Each preview frame is decoded until one
 * succeeds, and its text is returned as the "result" extra with RESULT_OK. onPause releases the
 * camera, so the next onResume opens it again.
 */
package com.tornebex.office.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanzhou.government.office.R

/**
 * 扫一扫: 后置摄像头预览, 识别到二维码后以 result 返回其内容
 */
@Suppress("DEPRECATION")
class QRCodeActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null
    private val reader = QRCodeReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        // The surface arrives asynchronously. surfaceCreated keeps its holder, so preview starts
        // from whichever of camera and surface is ready last.
        findViewById<SurfaceView>(R.id.sv_preview).holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is cancelled, also finishes the activity.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) openCamera() else finish()
    }

    override fun onPause() {
        super.onPause()
        camera?.apply {
            // The callback is cleared before release so no frame is delivered to a released
            // camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun openCamera() {
        // onResume can run again after the permission dialog, so a camera that is already open is
        // kept.
        if (camera != null) return
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: return finish()
        camera = Camera.open(id)
        // Preview starts here only if the surface already exists; otherwise surfaceCreated starts
        // it.
        holder?.let { startPreview(it) }
    }

    private fun startPreview(holder: SurfaceHolder) {
        camera?.apply {
            setPreviewDisplay(holder)
            setPreviewCallback(this@QRCodeActivity)
            startPreview()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // The luminance source covers the whole frame. A frame without a readable code throws
        // ReaderException and is skipped, and scanning waits for the next frame.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        }
        // The callback is cleared so no later frame is decoded while the activity finishes.
        camera.setPreviewCallback(null)
        setResult(RESULT_OK, Intent().putExtra("result", text))
        finish()
    }
}
