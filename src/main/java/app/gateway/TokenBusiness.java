/*
 * Performs the key exchange that later business calls rely on. buildJson draws randomKey from
 * SDKContext and stores fresh 16-character cntrKey and syncKey in TokenMananger. reset builds a
 * Head holding the signature and random number given to setSignAndRandom, and clearState adds both
 * new keys as Data. finish SM4-encrypts the whole JSON with randomKey and SM2-encrypts randomKey
 * under S_PUBLIC_KEY. parseResponse decrypts ScrtData and ScrtSgn with randomKey, and validateBody
 * checks the sign as an SM2 signature over the SM3 hash of the data.
 */
package app.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.encrypt.gmhelper.security.cipher.SM2Utils;
import com.selveto.encrypt.gmhelper.security.cipher.SM3;
import com.selveto.encrypt.gmhelper.security.cipher.SM4Utils;
import com.selveto.encrypt.gmhelper.security.cipher.Util;
import com.selveto.log.LogFactory;
import com.selveto.token.TokenMananger;
import com.selveto.utils.DeviceHelper;
import com.selveto.utils.IPAddressUtils;
import com.selveto.utils.Settings;
import com.selveto.utils.StringUtil;
import com.selveto.utils.TimeFactory;

import sdk.http.ApiRequest;
import sdk.result.ParamsCheckResult;
import common.crypto.util.RandomKeyGenerator;
import common.crypto.util.TextCodec;

import java.util.Map;
import java.util.TreeMap;

/**
 * @category token
 */
public class TokenBusiness extends ApiRequest {
    /**
     * Sent as Sgn in the request head.
     */
    public String signature;
    /**
     * Sent as Rndm_Num in the request head.
     */
    public String randomNumber;
    public final String TAG = TokenBusiness.class.getSimpleName();
    public static TokenBusiness instance = null;

    /**
     * SM4 key for this exchange. It encrypts the request and decrypts both reply fields, so it
     * must not change between buildJson and parseResponse.
     */
    public String randomKey;

    public Map<String, Object> requestBody;
    public Map<String, Object> responseBody;

    public static TokenBusiness getInstance() {
        if (instance == null)
            synchronized (TokenBusiness.class) {
                if (instance == null)
                    instance = new TokenBusiness();
            }
        return instance;
    }

    @Override
    public ParamsCheckResult validateParams() {
        return null;
    }

    /**
     * Stores both values for the next reset and returns the shared instance for chaining; this
     * must happen before buildJson.
     */
    public TokenBusiness setSignAndRandom(String signature, String randomNumber) {
        this.signature = signature;
        this.randomNumber = randomNumber;
        return instance;
    }

    @Override
    public void reset() {
        // A new sorted map each call, so nothing carries over from a previous exchange.
        Map<String, Object> headMap = new TreeMap<>();
        headMap.put("APP_Key", SDKConfig.APP_KEY);
        LogFactory.d("验证开发者头里面随机数---", randomNumber);
        headMap.put("Rndm_Num", randomNumber);
        headMap.put("APP_Token", ""); // empty
        headMap.put("Eqmt_ID_No", DeviceHelper.getDeviceId());
        headMap.put("MAC_Adr", IPAddressUtils.getMac(SDKContext.getContext()));
        headMap.put("IP_Adr", IPAddressUtils.getLocalIpAddress());
        headMap.put("APL_NM", DeviceHelper.getAPPPackageName());
        headMap.put("APP_VNo", StringUtil.getAppVersionCode(SDKContext.getContext()));
        headMap.put("APP_Sgn", DeviceHelper.getSingInfo(SDKContext.getContext(), DeviceHelper.getAPPPackageName(), "SHA1"));
        headMap.put("Txn_ModDsc", "android");
        headMap.put("SDK_VNo", SDKConfig.version);
        headMap.put("SDK_Sgn", "");
        // The signature handed to setSignAndRandom, or null if that call was skipped.
        headMap.put("Sgn", signature);
        headMap.put("Rqs_Dt", TimeFactory.getDateOrTime("yyyyMMdd"));
        headMap.put("Rqs_Tm", TimeFactory.getDateOrTime("HHmmssSSS"));
        headMap.put("Mrch_ID", ""); // empty
        headMap.put("APP_PckName", Settings.getAppProcessName(SDKContext.getContext()));
        requestBody.put("Head", headMap);
    }

    /**
     * @category body 信息
     */
    @Override
    public void clearState() {
        Map<String, Object> dataMap = new TreeMap<>();
        // Both keys are read back right after initKeys stored them, so Data carries the same keys
        // that NormalBusiness.initKeys later reads.
        dataMap.put("CntrKey", TextCodec.encode((TokenMananger.instance().getCntrKey()).getBytes()));
        dataMap.put("SyncKey", TextCodec.encode(TokenMananger.instance().getSyncKey().getBytes()));

        requestBody.put("Data", dataMap);
    }

    @SuppressWarnings("all")
    @Override
    public ParamsCheckResult parseResponse(String data) {
        // Stays a failure unless a known encrypted reply shape or a success-coded reply is found.
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败");

        try {
            this.responseBody = JSON.parseObject(data, Map.class);
            /*
             * token is outof date or other problem.
             */
            if (responseBody.containsKey("Head") && responseBody.containsKey("Data")) {
                JSONObject head = (JSONObject) responseBody.get("Head");
                checkResult = new ParamsCheckResult(false,
                        (String) head.get("Txn_Rsp_Cd_Dsc"),
                        (String) head.get("Txn_Rsp_Inf"));
                LogFactory.d(TAG, "unsealData token expired:" + data);
            } else if (responseBody.containsKey("ScrtData") && responseBody.containsKey("ScrtSgn")) {
                String value = String.valueOf(responseBody.get("ScrtData"));
                String sign = String.valueOf(responseBody.get("ScrtSgn"));

                // Both fields are SM4-ECB decrypted with the same randomKey the request used.
                byte[] bytes = SM4Utils.decryptData_ECB(TextCodec.decode(value), randomKey.getBytes());
                responseBody.put("ScrtData", new String(bytes));

                // The decrypted sign is itself encoded text, and validateBody decodes it again
                // before verifying.
                byte[] bytes_sign = SM4Utils.decryptData_ECB(TextCodec.decode(sign), randomKey.getBytes());
                responseBody.put("ScrtSgn", new String(bytes_sign));

                LogFactory.d(TAG, JSON.toJSONString(responseBody));
                // Success here only means decryption finished; the signature check happens in
                // validateBody.
                checkResult.setSuccess(true);
                LogFactory.d(TAG, "unsealData success");
            } else if (responseBody.containsKey("sign") && responseBody.containsKey("data")) {
                LogFactory.d(TAG, "示例机构POC报文解密处理" + responseBody.get("returnCode"));
                if ("000000".equals(responseBody.get("returnCode"))) {
                    checkResult.setSuccess(true);
                    LogFactory.d(TAG, "示例机构POC网关返回成功，解密业务数据");
                }

            } else {
                LogFactory.d(TAG, "示例机构POC报文未包含业务数据，请求失败");
                LogFactory.d(TAG, "unsealData not catched");
            }

        } catch (Exception ex) {
            LogFactory.d(TAG, "unsealData fail!");
            LogFactory.d(TAG, "unsealData fail!");
            ex.printStackTrace();
        }

        return checkResult;
    }

    @Override
    public ParamsCheckResult validateHeader() {
        return null;
    }

    @Override
    public void finish() {
        try {
            // 加密数据
            String text = JSON.toJSONString(requestBody);
            byte[] bytes = text.getBytes();

            byte[] enData = SM4Utils.encryptData_ECB(bytes, randomKey.getBytes());
            String netData = TextCodec.encode(enData);
            // randomKey travels SM2-encrypted under S_PUBLIC_KEY as ScrtKey.
            byte[] sm2Data = SM2Utils.encrypt(Util.hexToByte(SDKConfig.S_PUBLIC_KEY), randomKey.getBytes());
            String netKey = TextCodec.encode(sm2Data);

            // Clearing before adding leaves only ScrtData and ScrtKey in the request.
            requestBody.clear();
            requestBody.put("ScrtData", netData);

            requestBody.put("ScrtKey", netKey);

            LogFactory.d(TAG, "encapsulationData success" + SDKConfig.S_PUBLIC_KEY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * @category 网络数据校验
     */
    @Override
    public ParamsCheckResult validateBody() {
        LogFactory.d(TAG, "checkNetBusiness...");
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200011", "SDK验签失败");
        try {
            String sign = String.valueOf(responseBody.get("ScrtSgn"));
            String data = String.valueOf(responseBody.get("ScrtData"));

            // SM2 verification under S_PUBLIC_KEY of the decoded sign against the SM3 hash of the
            // decrypted ScrtData bytes, with randomKey's bytes as the first argument.
            boolean result = SM2Utils.verifySign(randomKey.getBytes(),
                    Util.hexToByte(SDKConfig.S_PUBLIC_KEY),
                    SM3.hash(data.getBytes()),
                    TextCodec.decode(sign));
            /*
             * verification Sign.
             */
            if (result) {
                checkResult.setSuccess(true);
                LogFactory.d(TAG, "verification Sign success");
            } else {
                // Sets the same message and code as the default, so the result stays a failure.
                checkResult.setError("SDK验签失败", "SDK0200011");
                LogFactory.d(TAG, "verification Sign fail!");
            }
        } catch (Exception ex) {
            // Any exception leaves the default failure result.
            ex.printStackTrace();
            LogFactory.d(TAG, "checkNetBusiness fail");
        }

        return checkResult;
    }

    @Override
    public Map<String, Object> buildResult() {
        String rspJson = JSON.toJSONString(responseBody);
        LogFactory.d(TAG, "rspJson:" + rspJson);
        LogFactory.d(TAG, "network request end...");

        return responseBody;
    }

    @Override
    public String buildJson() {
        requestBody = new TreeMap<>();
        // Order matters: initKeys supplies randomKey and the new keys, reset and clearState fill
        // Head and Data, and finish replaces them with ciphertext.
        initKeys();
        reset();
        clearState();
        finish();
        return JSON.toJSONString(requestBody);
    }

    public void initKeys() {
        // The same source MerchantBusiness uses for its session key.
        randomKey = SDKContext.getRandomKey();
        // Every later NormalBusiness.initKeys reads these values, so they replace the keys from
        // any earlier exchange.
        TokenMananger.instance().setCntrKey(RandomKeyGenerator.generate(16));
        TokenMananger.instance().setSyncKey(RandomKeyGenerator.generate(16));
    }
}
