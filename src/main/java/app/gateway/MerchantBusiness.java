/*
 * Builds the merchant request and unwraps its reply using a session key held in the static
 * sessionKey. buildJson first publishes that key to SDKConfig. finish then puts two fields into
 * requestBody: ScrtData, an SM4-encrypted SM3 digest of app key, session key, device id and local
 * IP, and ScrtKey, the session key encrypted under the SM2 public key B_PUBLIC_KEY. parseResponse
 * decrypts ScrtData and ScrtSgn with the same key and compares the sign with a fresh hash.
 * validateBody and buildResult read the decrypted responseBody, so parseResponse has to run before
 * them.
 */
package app.gateway;

import com.alibaba.fastjson.JSON;
import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.encrypt.gmhelper.security.cipher.SM2Utils;
import com.selveto.encrypt.gmhelper.security.cipher.SM3;
import com.selveto.encrypt.gmhelper.security.cipher.SM4Utils;
import com.selveto.encrypt.gmhelper.security.cipher.Util;
import com.selveto.log.LogFactory;
import com.selveto.utils.DeviceHelper;
import com.selveto.utils.IPAddressUtils;

import sdk.http.ApiRequest;
import sdk.result.ParamsCheckResult;
import common.crypto.util.TextCodec;

import java.util.Map;
import java.util.TreeMap;

public class MerchantBusiness extends ApiRequest {

    public final String TAG = MerchantBusiness.class.getSimpleName();

    public Map<String, Object> requestBody;
    public Map<String, Object> responseBody;

    /**
     * Lazily created shared instance, so every caller of getInstance works on the same requestBody
     * and responseBody.
     */
    public static MerchantBusiness instance = null;

    public static MerchantBusiness getInstance() {
        if (instance == null)
            synchronized (MerchantBusiness.class) {
                if (instance == null)
                    instance = new MerchantBusiness();
            }
        // Runs on every call, not only the first, so each getInstance replaces the key. A reply
        // must be parsed before the next getInstance, or it is decrypted with a different key than
        // the one its request used.
        sessionKey = SDKContext.getRandomKey();
        return instance;
    }

    public static final byte[] ZERO_IV = new byte[16];
    // 商户的随机数
    public static String sessionKey;

    @SuppressWarnings("all")
    @Override
    public ParamsCheckResult parseResponse(String data) {
        LogFactory.d(TAG, "unsealData...---->" + data);
        // Stays a failure unless the decrypted sign matches; a missing field or any exception
        // returns it unchanged.
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败");
        try {
            this.responseBody = JSON.parseObject(data, Map.class);

            if (responseBody.containsKey("ScrtData") && responseBody.containsKey("ScrtSgn")) {
                String value = String.valueOf(responseBody.get("ScrtData"));
                String sign = String.valueOf(responseBody.get("ScrtSgn"));

                // Both fields are SM4-ECB decrypted with the platform-default bytes of the session
                // key, the same key finish encrypts with.
                byte[] bytes_sign = SM4Utils.decryptData_ECB(TextCodec.decode(sign), sessionKey.getBytes());
                byte[] bytes = SM4Utils.decryptData_ECB(TextCodec.decode(value), sessionKey.getBytes());

                // The plaintext replaces the ciphertext in responseBody, so validateBody can parse
                // ScrtData as JSON and buildResult returns readable data.
                responseBody.put("ScrtData", new String(bytes, "UTF-8"));
                responseBody.put("ScrtSgn", new String(bytes_sign));

                // Success needs the decrypted sign text to equal, exactly, the encoded SM3 hash of
                // the decrypted data bytes.
                checkResult.setSuccess(new String(bytes_sign).equals(TextCodec.encode(SM3.hash(bytes))));
                LogFactory.d(TAG, "unsealData success");
            } else {
                LogFactory.d(TAG, "unsealData fail");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogFactory.d(TAG, "unsealData fail");
        }

        return checkResult;
    }

    @Override
    public ParamsCheckResult validateParams() {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public ParamsCheckResult validateHeader() {
        return null;
    }

    /**
     * @category 网络数据校验
     */
    @Override
    public ParamsCheckResult validateBody() {
        LogFactory.d(TAG, "checkNetBusiness...");
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0100006", "SDK加签失败");
        // Assumes ScrtData now holds decrypted JSON. A missing Txn_Rsp_Cd_Dsc leaves code null,
        // and the equals call below then throws out of this method.
        Map<String, String> dataJson = JSON.parseObject(String.valueOf(responseBody.get("ScrtData")), Map.class);
        String code = dataJson.get("Txn_Rsp_Cd_Dsc");
        String codeInfo = dataJson.get("Txn_Rsp_Inf");
        // Only 000000 counts as success; any other code is handed back with the server's message
        // in place of the default one.
        if (code.equals("000000")) {
            checkResult.setSuccess(true);
            LogFactory.d(TAG, "checkNetBusiness success...");
        } else {
            LogFactory.d(TAG, "checkNetBusiness fail");
            checkResult = new ParamsCheckResult(false, code, codeInfo);
        }
        return checkResult;
    }

    /**
     * @category body 信息
     */
    @Override
    public void clearState() {

    }

    @Override
    public Map<String, Object> buildResult() {
        // Serialised only for the log; the caller gets the live map itself.
        String rspJson = JSON.toJSONString(responseBody);
        LogFactory.d(TAG, "rspJson:" + rspJson);
        LogFactory.d(TAG, "network request end...");
        return responseBody;
    }

    @Override
    public void finish() {
        try {
            LogFactory.d(TAG, "MerchantBusiness encapsulationData...商户端数据加密");
            String enWord = SDKConfig.APP_KEY + sessionKey + DeviceHelper.getDeviceId() + IPAddressUtils.getLocalIpAddress();
            // The digest, not the key string, is what gets encrypted into ScrtData.
            byte[] data = SM3.hash(enWord.getBytes());
            byte[] enData = SM4Utils.encryptData_ECB(data, sessionKey.getBytes());

            // ScrtData
            String netData = TextCodec.encode(enData);
            // sessionKey SM2
            byte[] sm2Data = SM2Utils.encrypt(Util.hexToByte(SDKConfig.B_PUBLIC_KEY), sessionKey.getBytes());
            String netKey = TextCodec.encode(sm2Data);

            // ScrtKey carries the session key encrypted to B_PUBLIC_KEY, so the receiver can
            // recover the key that decrypts ScrtData.
            requestBody.put("ScrtKey", netKey);

            requestBody.put("ScrtData", netData);
            LogFactory.d(TAG, "encapsulationData success");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public String buildJson() {
        // A fresh TreeMap per call drops fields from earlier builds and serialises keys in sorted
        // order, ScrtData before ScrtKey.
        requestBody = new TreeMap<>();
        // initKeys records the current sessionKey in SDKConfig before finish encrypts with it.
        initKeys();
        finish();
        return JSON.toJSONString(requestBody);
    }

    public void initKeys() {
        SDKConfig.setMerchantRandomKey(sessionKey);
    }

}
