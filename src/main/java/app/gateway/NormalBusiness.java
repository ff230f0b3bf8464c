/*
 * Wraps business calls made after the token exchange. The caller passes its map through
 * setRequestParams. buildJson then draws a new 16-character randomKey and reads cntrKey and
 * syncKey from TokenMananger; reset fills the Head with app, device and token fields; finish
 * serialises the map and encryptBody turns it into ScrtSgn, ScrtData and ScrtKey. parseResponse
 * decrypts ScrtData with the same randomKey, validateBody recomputes the sign from it with
 * cntrKey, and buildResult drops the sign before returning. Everything runs on one shared
 * instance, so a call's request fields and keys hold until the next buildJson.
 */
package app.gateway;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.encrypt.gmhelper.security.cipher.SM3;
import com.selveto.encrypt.gmhelper.security.cipher.SM4Utils;
import com.selveto.log.LogFactory;
import com.selveto.token.TokenMananger;
import com.selveto.utils.DeviceHelper;
import com.selveto.utils.IPAddressUtils;
import com.selveto.utils.StringUtil;
import com.selveto.utils.TimeFactory;

import sdk.http.ApiRequest;
import sdk.result.ParamsCheckResult;
import common.crypto.util.KeyedCipher;
import common.crypto.util.RandomKeyGenerator;
import common.crypto.util.TextCodec;

import java.util.Map;
import java.util.TreeMap;

/**
 * 认证登录以后请求业务的
 */
public class NormalBusiness extends ApiRequest {

    public static NormalBusiness instance = null;
    public static String TAG = "f";

    /**
     * Per-request SM4 key. parseResponse needs the value set by the buildJson of the same request.
     */
    public String randomKey;
    /**
     * Copied from TokenMananger; it keys the SM4-encrypted digest in ScrtSgn, both when signing
     * and when verifying.
     */
    public String cntrKey;
    /**
     * Copied from TokenMananger; it encrypts randomKey into ScrtKey.
     */
    public String syncKey;

    /**
     * The caller's own map, filled in place; reset writes its Head entry.
     */
    public Map<String, Object> requestMap;
    /**
     * Wire form of the request, holding ScrtSgn, ScrtData and ScrtKey.
     */
    public Map<String, Object> encryptedBody;
    public Map<String, Object> responseBody;
    /**
     * Head of the request, merged from the caller's Head and the fields reset adds.
     */
    public Map<String, Object> headMap;

    public static NormalBusiness getInstance() {
        if (instance == null)
            synchronized (NormalBusiness.class) {
                if (instance == null)
                    instance = new NormalBusiness();
            }
        return instance;
    }

    @Override
    public ParamsCheckResult validateParams() {
        return null;
    }

    @SuppressWarnings("all")
    @Override
    public ParamsCheckResult parseResponse(String data) {
        // Replies are opened with randomKey alone, and the signature stays in its received form
        // for validateBody.
        return unsealWithRandomKey(data);
    }

    /**
     * @category 解密数据后
     */
    @SuppressWarnings("all")
    @NonNull
    private ParamsCheckResult unsealWithDualKeys(String data) {
        // A reply with Head and Data is an unencrypted error. One with ScrtData and ScrtSgn is
        // decoded through KeyedCipher, the data with randomKey and the signature with cntrKey.
        LogFactory.d(TAG, "unsealData..." + data);
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败");
        try {
            this.responseBody = JSON.parseObject(data, Map.class);
            /*
             * token is outof date or other problem.
             */
            if (responseBody.containsKey("Head") && responseBody.containsKey("Data")) {
                JSONObject head = (JSONObject) responseBody.get("Head");
                // The server's code and message become the failure result.
                checkResult = new ParamsCheckResult(false,
                        (String) head.get("Txn_Rsp_Cd_Dsc"),
                        (String) head.get("Txn_Rsp_Inf"));
                LogFactory.d(TAG, "unsealData token expired:" + data);
            } else if (responseBody.containsKey("ScrtData") && responseBody.containsKey("ScrtSgn")) {
                String value = String.valueOf(responseBody.get("ScrtData"));
                String sign = String.valueOf(responseBody.get("ScrtSgn"));

                byte[] bytes = KeyedCipher.transform(TextCodec.decode(value), randomKey);
                responseBody.put("ScrtData", new String(bytes));

                byte[] byte_sign = KeyedCipher.transform(TextCodec.decode(sign), cntrKey);
                responseBody.put("ScrtSgn", new String(byte_sign, "UTF-8"));

                LogFactory.d(TAG, JSON.toJSONString(responseBody));
                // Success here means both fields were decoded; no digest is compared in this
                // method.
                checkResult.setSuccess(true);
                LogFactory.d(TAG, "unsealData success");
            } else {
                LogFactory.d(TAG, "unsealData not catched");
            }

        } catch (Exception ex) {
            LogFactory.d(TAG, "unsealData fail!");
            ex.printStackTrace();
        }
        return checkResult;
    }

    /**
     * @category 解密数据后
     */
    @SuppressWarnings("all")
    @NonNull
    private ParamsCheckResult unsealWithRandomKey(String data) {
        LogFactory.d(TAG, "unsealData..." + data);
        ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败");
        try {
            this.responseBody = JSON.parseObject(data, Map.class);

            // Head and Data together mark an unencrypted reply, such as an expired token. The
            // result returned carries its Txn_Rsp_Cd_Dsc and Txn_Rsp_Inf with success false.
            if (responseBody.containsKey("Head") && responseBody.containsKey("Data")) {
                JSONObject head = (JSONObject) responseBody.get("Head");
                checkResult.setSuccess(true);
                checkResult = new ParamsCheckResult(false, (String) head.get("Txn_Rsp_Cd_Dsc"), (String) head.get("Txn_Rsp_Inf"));
                LogFactory.d(TAG, "unsealData token expired:" + data);
            } else if (responseBody.containsKey("ScrtData") && responseBody.containsKey("ScrtSgn")) {
                String value = String.valueOf(responseBody.get("ScrtData"));
                String sign = String.valueOf(responseBody.get("ScrtSgn"));

                // SM4-ECB with the randomKey bytes built for this request; the bytes become a
                // string in the platform charset.
                byte[] bytes = SM4Utils.decryptData_ECB(TextCodec.decode(value), randomKey.getBytes());
                responseBody.put("ScrtData", new String(bytes));
                // The signature is kept as received, because validateBody compares it with an
                // encoded value that it recomputes.
                responseBody.put("ScrtSgn", sign);

                LogFactory.d("解密后返回报文", JSON.toJSONString(responseBody));
                checkResult.setSuccess(true);
                LogFactory.d(TAG, "unsealData success");

            } else {
                LogFactory.d(TAG, "unsealData not catched");
            }

        } catch (Exception ex) {
            LogFactory.d(TAG, "unsealData fail!");
            ex.printStackTrace();
        }
        return checkResult;
    }

    /**
     * Keeps a reference to the caller's map and copies its Head by reparsing. A map without Head
     * gives String.valueOf(null), the text null, which parses to null, so an empty JSONObject is
     * used instead. Returns the shared instance for chaining.
     */
    public NormalBusiness setRequestParams(Map<String, Object> requestParams) {
        LogFactory.d(TAG, "params prepare......");
        this.requestMap = requestParams;
        this.headMap = JSON.parseObject(String.valueOf(requestParams.get("Head")));
        if (this.headMap == null) {
            this.headMap = new JSONObject();
        }
        return instance;
    }

    @Override
    public void reset() {
        // Needs setRequestParams and initKeys first: headMap and requestMap must exist, and
        // randomKey fills Rndm_Num. These keys overwrite same-named entries the caller supplied;
        // the caller's other keys stay.
        headMap.put("APP_Key", SDKConfig.APP_KEY);
        headMap.put("Rndm_Num", randomKey);
        headMap.put("Eqmt_ID_No", DeviceHelper.getDeviceId());
        headMap.put("MAC_Adr", IPAddressUtils.getMac(SDKContext.getContext()));
        headMap.put("IP_Adr", IPAddressUtils.getLocalIpAddress());
        headMap.put("APP_VNo", StringUtil.getAppVersionCode(SDKContext.getContext()));
        headMap.put("APP_Sgn", DeviceHelper.getSingInfo(SDKContext.getContext(), DeviceHelper.getAPPPackageName(), "SHA1"));
        headMap.put("Txn_ModDsc", "android");
        headMap.put("SDK_VNo", SDKConfig.version);
        headMap.put("SDK_Sgn", "");
        // Date is written as eight digits, and the time as hours, minutes, seconds and
        // milliseconds in nine digits.
        headMap.put("Rqs_Dt", TimeFactory.getDateOrTime("yyyyMMdd"));
        headMap.put("Rqs_Tm", TimeFactory.getDateOrTime("HHmmssSSS"));
        // The access token from TokenMananger goes into every request head.
        headMap.put("APP_Token", TokenMananger.instance().getAppAccessToken());
        headMap.put("Mrch_ID", ""); // empty
        // Replaces the caller's Head with the merged map, so finish serialises the full head.
        requestMap.put("Head", headMap);
    }

    @Override
    public void clearState() {
        //by default
    }

    public void fillWithByte(byte[] response, byte rand) {

    }

    /**
     * @param body 包体
     * @param key  随机数
     * @category 加密数据体
     */
    public void encryptBody(byte[] body, byte[] key) {
        // All three fields depend on keys set by initKeys; a null cntrKey or syncKey throws from
        // here.
        byte[] encryptBody;
        /***********************************ScrtSgn******************************************************/
        //声成ScrtSgn--报文的签名
        byte[] hashByte = SM3.hash(body);
        // The sign is the SM3 hash of the plaintext body, SM4-encrypted with cntrKey, so
        // validateBody can rebuild it the same way for the reply.
        byte[] scrtSign = SM4Utils.encryptData_ECB(hashByte, cntrKey.getBytes());
        encryptedBody.put("ScrtSgn", TextCodec.encode(scrtSign));
        /***********************************ScrtData******************************************************/
        encryptBody = SM4Utils.encryptData_ECB(body, key);
        // Body encrypted with the per-request key.
        encryptedBody.put("ScrtData", TextCodec.encode(encryptBody));
        /***********************************ScrtKey******************************************************/
        //开发者-->SM4(随机数,[约定])
        byte[] bytes = SM4Utils.encryptData_ECB(key, syncKey.getBytes());
        encryptedBody.put("ScrtKey", TextCodec.encode(bytes));
    }

    @Override
    public ParamsCheckResult validateHeader() {
        return null;
    }

    @Override
    public ParamsCheckResult validateBody() {
        ParamsCheckResult checkResult;
        try {
            //解密后结果
            checkResult = new ParamsCheckResult(false, "SDK0200011", "SDK验签失败");
            // Parses the decrypted ScrtData, then its Head. When ScrtData is not JSON or lacks
            // Head, the parse yields null or throws, and the outer catch returns the failure
            // result.
            Map<String, Object> head = JSON.parseObject(String.valueOf(JSON.parseObject(String.valueOf(responseBody.get("ScrtData"))).get("Head")));
            String code = String.valueOf(head.get("Txn_Rsp_Cd_Dsc"));
            String msg = String.valueOf(head.get("Txn_Rsp_Inf"));

            //检验网络数据校验
            String sign = String.valueOf(responseBody.get("ScrtSgn"));
            String value = String.valueOf(responseBody.get("ScrtData"));

            try {
                // Rebuilds the sign the way encryptBody builds one: SM3 over the decrypted text's
                // bytes, SM4 with cntrKey, then encoded. The result must equal the received
                // ScrtSgn character for character.
                byte[] hashByte = SM3.hash(value.getBytes());
                byte[] scrtData = SM4Utils.encryptData_ECB(hashByte, cntrKey.getBytes());
                String netData = TextCodec.encode(scrtData);

                if (netData.equals(sign)) {
                    checkResult.setSuccess(true);
                    LogFactory.d(TAG, "verification Sign success!");
                } else {
                    checkResult = new ParamsCheckResult(false, "SDK0200011", "SDK验签失败");
                    LogFactory.d(TAG, "verification Sign fail!");
                }
            } catch (Exception ex) {
                checkResult = new ParamsCheckResult(false, "SDK0200011", "SDK验签失败");
                LogFactory.d(TAG, "verification Sign fail!");
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            checkResult = new ParamsCheckResult(false, "SDK0200011", "SDK验签失败");
            LogFactory.d(TAG, "verification Sign fail!");
            ex.printStackTrace();
        }
        LogFactory.d(TAG, "" + checkResult.isSuccess());
        return checkResult;
    }

    @Override
    public Map<String, Object> buildResult() {
        // ScrtSgn is dropped, so callers get the decrypted ScrtData plus any other top-level
        // fields the reply held.
        responseBody.remove("ScrtSgn");
        String rspJson = JSON.toJSONString(responseBody);
        LogFactory.d(TAG, "rspJson:" + rspJson);
        LogFactory.d(TAG, "network request end.." + responseBody);
        return responseBody;
    }

    @Override
    public void finish() {
        // 加密数据
        String text = JSON.toJSONString(requestMap);
        byte[] arr = text.getBytes();

        // enc message.
        encryptBody(arr, randomKey.getBytes());
        LogFactory.d("NormalBusines:", "send to api" + JSON.toJSONString(encryptedBody));
    }

    @Override
    public String buildJson() {
        // A fresh TreeMap each call carries no fields from an earlier request, and its keys
        // serialise sorted as ScrtData, ScrtKey, ScrtSgn.
        encryptedBody = new TreeMap<>();
        // initKeys must come before reset, which writes randomKey into the head, and before
        // finish, which encrypts with all three keys.
        initKeys();
        reset();
        finish();
        return JSON.toJSONString(encryptedBody);
    }

    /**
     * 每次发送请求都得更新密钥---
     */
    public void initKeys() {
        // A new key per request replaces the previous one, so a reply still pending for an earlier
        // request is decrypted with the wrong key.
        this.randomKey = RandomKeyGenerator.generate(16);
        this.cntrKey = TokenMananger.instance().getCntrKey();
        // cntrKey and syncKey are the values that TokenBusiness.initKeys stored.
        this.syncKey = TokenMananger.instance().getSyncKey();
    }
}
