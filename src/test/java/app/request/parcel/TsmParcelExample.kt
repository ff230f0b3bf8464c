package app.request.parcel

import android.os.Parcel
import app.data.parcel.ErrorCodeMapper
import app.data.parcel.ParamKeys
import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's TSM example: writes a request to a parcel, rebuilds it through its creator and maps a few of the
 * service's result codes to standard codes.
 */
@RunWith(RobolectricTestRunner::class)
class TsmParcelExample {
    private fun show(request: GetSeIdRequestParams) = request.params.keySet().sorted().map { "$it=${request.params.getString(it)}" }

    @Test
    fun run() {
        val request = GetSeIdRequestParams()
        request.params.putString(ParamKeys.hostPackageNameKey, "com.lanzhou.government.office")
        request.params.putString(ParamKeys.sessionKeyParam, "session-1")
        val parcel = Parcel.obtain()
        request.writeToParcel(parcel, 0)
        println("written: ${request.javaClass.simpleName} ${show(request)}, ${parcel.dataSize()} bytes")
        // The parcel is rewound before reading, because the creator reads from the current
        // position.
        parcel.setDataPosition(0)
        val rebuilt = GetSeIdRequestParamsCreator().createFromParcel(parcel)
        // The parcel is recycled only after the request has been rebuilt from it.
        parcel.recycle()
        println("rebuilt: ${rebuilt.javaClass.simpleName} ${show(rebuilt)}")
        // These include the empty code and codes the mapper may not know, so the printout shows
        // the result for each case.
        listOf("", "0000", "10001", "10029", "10036", "Mi0102", "0099").forEach {
            println("code \"$it\" -> \"${ErrorCodeMapper.toStandardCode(it)}\"")
        }
    }
}
