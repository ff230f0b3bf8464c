/*
 * Checks that every request and data creator rebuilds its own parcelable type from a parcel with
 * the values it was written with. It also checks that a request holding a data object survives
 * writeParcelable and readParcelable, and how ErrorCodeMapper translates service codes. roundTrip
 * does the shared work: it finds the type from the creator's array, writes a fresh instance with
 * two values, reads it back and checks that exactly its bytes were used.
 */
package app.request.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.data.parcel.ErrorCodeMapper
import app.data.parcel.NinePatchInfoCreator
import app.data.parcel.ParamKeys
import app.data.parcel.SeAppDetailCreator
import app.data.parcel.UpdateInfoCreator
import com.unionpay.tsmservice.mi.data.NinePatchInfo
import com.unionpay.tsmservice.mi.data.SeAppDetail
import com.unionpay.tsmservice.mi.data.UpdateInfo
import com.unionpay.tsmservice.mi.request.RequestParams
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TsmParcelTest {
    /**
     * The eighteen request creators are checked through their params bundle.
     */
    private val requestCreators = listOf(
        RequestParamsCreator(), AcquireSeAppListRequestParamsCreator(), AddCardToVendorPayRequestParamsCreator(),
        CancelPayRequestParamsCreator(), CardListStatusChangedRequestParamsCreator(),
        ClearEncryptDataRequestParamsCreator(), EncryptDataRequestParamsCreator(), ExchangeKeyRequestParamsCreator(),
        GetEncryptDataRequestParamsCreator(), GetSeIdRequestParamsCreator(), GetVendorPayStatusRequestParamsCreator(),
        HideSafetyKeyboardRequestParamsCreator(), InitRequestParamsCreator(), OnlinePaymentVerifyRequestParamsCreator(),
        PayResultNotifyRequestParamsCreator(), PinRequestRequestParamsCreator(),
        QueryVendorPayStatusRequestParamsCreator(), SafetyKeyboardRequestParamsCreator())
    /**
     * The data types keep their values in a values bundle instead.
     */
    private val dataCreators = listOf(NinePatchInfoCreator(), SeAppDetailCreator(), UpdateInfoCreator())

    /** Writes a new object of the type [creator] makes, rebuilds it from the parcel and returns both. */
    private fun <T : Parcelable> roundTrip(creator: Parcelable.Creator<T>, values: (T) -> Bundle): Pair<T, T> {
        // newArray must give a three-element array of nulls. The array's component type is then
        // used as the class under test.
        val array = creator.newArray(3)
        assertEquals(3, array.size)
        assertNull(array[2])
        val type = array.javaClass.componentType
        // Pairs creator and type by name. For example, GetSeIdRequestParamsCreator minus Creator,
        // lowercased, must equal getseidrequestparams, so a creator that makes the wrong type
        // fails here.
        assertEquals(creator.javaClass.simpleName.removeSuffix("Creator").lowercase(), type.simpleName.lowercase())
        // Each type needs a public no-argument constructor for this to work.
        @Suppress("UNCHECKED_CAST") val written = type.getConstructor().newInstance() as T
        values(written).putString(ParamKeys.appNameKey, type.simpleName)
        values(written).putInt(ParamKeys.widthKey, 320)
        val parcel = Parcel.obtain()
        written.writeToParcel(parcel, 0)
        // A trailing string written after the object must still be readable after
        // createFromParcel, which shows the creator read exactly the bytes writeToParcel wrote.
        parcel.writeString("next")
        parcel.setDataPosition(0)
        val rebuilt = creator.createFromParcel(parcel)
        assertEquals("next", parcel.readString())
        parcel.recycle()
        assertEquals(type, rebuilt.javaClass)
        assertEquals(type.simpleName, values(rebuilt).getString(ParamKeys.appNameKey))
        assertEquals(320, values(rebuilt).getInt(ParamKeys.widthKey))
        return written to rebuilt
    }

    @Test
    fun eachRequestCreatorRebuildsItsRequestWithItsValues() {
        requestCreators.forEach { roundTrip(it) { request -> request.params } }
    }

    @Test
    fun eachDataCreatorRebuildsItsObjectWithItsValues() {
        // The cast falls to UpdateInfo, because that is the only other type in dataCreators.
        dataCreators.forEach { creator ->
            roundTrip(creator) { data ->
                when (data) {
                    is NinePatchInfo -> data.values
                    is SeAppDetail -> data.values
                    else -> (data as UpdateInfo).values
                }
            }
        }
    }

    @Test
    fun aRequestCarryingADataObjectComesBackThroughTheirCreators() {
        val request = SafetyKeyboardRequestParams()
        val patch = NinePatchInfo().apply { values.putIntArray(ParamKeys.numBgNinePatchKey, intArrayOf(4, 4, 8, 8)) }
        request.params.putParcelable(ParamKeys.keyboardBgNinePatchKey, patch)
        val parcel = Parcel.obtain()
        // writeParcelable records the class name before the body. readParcelable therefore picks
        // the SafetyKeyboardRequestParams creator even though only RequestParams is given as the
        // bound.
        parcel.writeParcelable(request, 0)
        parcel.setDataPosition(0)
        val rebuilt = parcel.readParcelable(javaClass.classLoader, RequestParams::class.java)!!
        parcel.recycle()
        assertEquals(SafetyKeyboardRequestParams::class.java, rebuilt.javaClass)
        // The nine-patch inside the params bundle comes back through its own creator with its int
        // array intact.
        val rebuiltPatch = rebuilt.params.getParcelable(ParamKeys.keyboardBgNinePatchKey, NinePatchInfo::class.java)!!
        assertEquals(listOf(4, 4, 8, 8), rebuiltPatch.values.getIntArray(ParamKeys.numBgNinePatchKey)!!.toList())
    }

    @Test
    fun serviceCodesMapToStandardCodes() {
        // These cases pin the mapping: an empty code gives 00000 and 0000 gives an empty string,
        // 10029 is translated, a Mi-prefixed code passes through unchanged, and 0099 gains a
        // leading 1.
        mapOf("" to "00000", "0000" to "", "10029" to "00023", "Mi0001" to "Mi0001", "0099" to "10099")
            .forEach { (code, standard) -> assertEquals("code $code", standard, ErrorCodeMapper.toStandardCode(code)) }
    }
}
