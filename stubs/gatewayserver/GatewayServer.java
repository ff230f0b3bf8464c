// Stand-in for the H5 SDK's gateway server: a loopback HTTP server on 127.0.0.1:PORT (the app's setting
// h5_gateway_url) with its own SM2 key pair, whose public key is the app's setting h5_gateway_public_key.
// /gateway/merchant checks the SM2-wrapped session key and the app hash; /gateway/token unwraps the random key,
// keeps the client's counter (MAC) and sync keys under a new token and answers SM2-signed; /gateway/business/<path>
// checks the token and the MAC and answers encrypted and MAC'd (GetEncryptKey hands out the session's PIN key);
// /gateway/log keeps uploaded logs; /h5/<product>.html serves the product pages, which talk to the JS bridge.
package gatewayserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class GatewayServer {
    public static final int PORT = 18095;
    /**
     * A fixed SM2 private key is kept in the code, where a real gateway holds its own, so the
     * app's h5_gateway_public_key setting has to match this pair for the keys it wraps to open
     * here.
     */
    private static final BigInteger PRIVATE_KEY =
            new BigInteger("6216ddbdd9e735fdf6be0295b68dc4803f6a2531cd71209e21e24de7863f65d4", 16);
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECPrivateKeyParameters KEY = new ECPrivateKeyParameters(PRIVATE_KEY,
            new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN()));
    private static final String[] PRODUCTS = {"LivingPay"};

    /** A token's keys: the MAC key, the key wrapping each request's random key, and the PIN key handed out. */
    public static final class Session {
        public final String cntrKey;
        public final String syncKey;
        public volatile String pswdKey;

        Session(String cntrKey, String syncKey) {
            this.cntrKey = cntrKey;
            this.syncKey = syncKey;
        }
    }

    public static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public static final List<String> logs = new ArrayList<>();
    private static final AtomicInteger journal = new AtomicInteger();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Starts the server on 127.0.0.1:PORT unless one already listens there. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/gateway/merchant", ex -> reply(ex, merchant(ex)));
        server.createContext("/gateway/token", ex -> reply(ex, token(read(ex))));
        server.createContext("/gateway/business/", ex -> reply(ex, business(ex)));
        server.createContext("/gateway/log", ex -> {
            synchronized (logs) {
                logs.add(read(ex));
            }
            reply(ex, "ok");
        });
        server.createContext("/h5/", ex -> reply(ex, page(ex.getRequestURI().getPath())));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static String merchant(HttpExchange ex) throws IOException {
        JSONObject body = JSON.parseObject(read(ex));
        String sessionKey;
        byte[] hash;
        try {
            sessionKey = new String(sm2Decrypt(decode(body.getString("ScrtKey"))), StandardCharsets.UTF_8);
            hash = sm4(false, sessionKey, decode(body.getString("ScrtData")));
        } catch (Exception e) {
            return error("GW0100001", "报文解密失败");
        }
        String h = ex.getRequestHeaders().getFirst("APP_Key");
        String expected = (h == null ? "" : h) + sessionKey + ex.getRequestHeaders().getFirst("Eqmt_ID_No")
                + ex.getRequestHeaders().getFirst("IP_Adr");
        boolean ok = java.util.Arrays.equals(hash, sm3(expected.getBytes(StandardCharsets.UTF_8)));
        JSONObject data = new JSONObject();
        data.put("Txn_Rsp_Cd_Dsc", ok ? "000000" : "GW0100002");
        data.put("Txn_Rsp_Inf", ok ? "商户校验成功" : "商户校验失败");
        String json = data.toJSONString();
        JSONObject out = new JSONObject();
        out.put("ScrtData", encode(sm4(true, sessionKey, json.getBytes(StandardCharsets.UTF_8))));
        out.put("ScrtSgn", encode(sm4(true, sessionKey, encode(sm3(json.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8))));
        return out.toJSONString();
    }

    private static String token(String request) {
        JSONObject body = JSON.parseObject(request);
        String randomKey;
        JSONObject plain;
        try {
            randomKey = new String(sm2Decrypt(decode(body.getString("ScrtKey"))), StandardCharsets.UTF_8);
            plain = JSON.parseObject(new String(sm4(false, randomKey, decode(body.getString("ScrtData"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error("GW0100001", "报文解密失败");
        }
        JSONObject keys = plain.getJSONObject("Data");
        String cntrKey = new String(decode(keys.getString("CntrKey")), StandardCharsets.UTF_8);
        String syncKey = new String(decode(keys.getString("SyncKey")), StandardCharsets.UTF_8);
        if (cntrKey.length() != 16 || syncKey.length() != 16) {
            return error("GW0100003", "密钥长度错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(cntrKey, syncKey));
        JSONObject data = new JSONObject();
        data.put("APP_Token", token);
        JSONObject init = new JSONObject();
        init.put("APP_PckName", plain.getJSONObject("Head").getString("APP_PckName"));
        init.put("Products", PRODUCTS.length);
        data.put("InitInfo", init.toJSONString());
        List<JSONObject> products = new ArrayList<>();
        for (String id : PRODUCTS) {
            JSONObject p = new JSONObject();
            p.put("PdId", id);
            p.put("Sence", "");
            p.put("URL", "http://127.0.0.1:" + PORT + "/h5/" + id + ".html");
            products.add(p);
        }
        data.put("Products", products);
        String json = envelope("000000", "令牌申请成功", data);
        byte[] sign;
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithID(KEY, randomKey.getBytes(StandardCharsets.UTF_8)));
            byte[] digest = sm3(json.getBytes(StandardCharsets.UTF_8));
            signer.update(digest, 0, digest.length);
            sign = signer.generateSignature();
        } catch (Exception e) {
            return error("GW0100004", "签名失败");
        }
        JSONObject out = new JSONObject();
        out.put("ScrtData", encode(sm4(true, randomKey, json.getBytes(StandardCharsets.UTF_8))));
        out.put("ScrtSgn", encode(sm4(true, randomKey, encode(sign).getBytes(StandardCharsets.UTF_8))));
        return out.toJSONString();
    }

    private static String business(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("APP_Token");
        Session session = token == null ? null : sessions.get(token);
        JSONObject body = JSON.parseObject(read(ex));
        if (session == null) {
            return error("GW0200001", "令牌无效或已过期");
        }
        String randomKey;
        String plainText;
        try {
            randomKey = new String(sm4(false, session.syncKey, decode(body.getString("ScrtKey"))), StandardCharsets.UTF_8);
            plainText = new String(sm4(false, randomKey, decode(body.getString("ScrtData"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return error("GW0100001", "报文解密失败");
        }
        String mac = encode(sm4(true, session.cntrKey, sm3(plainText.getBytes(StandardCharsets.UTF_8))));
        if (!mac.equals(body.getString("ScrtSgn"))) {
            return error("GW0200002", "报文校验失败");
        }
        JSONObject plain = JSON.parseObject(plainText);
        if (!token.equals(plain.getJSONObject("Head").getString("APP_Token"))) {
            return error("GW0200001", "令牌无效或已过期");
        }
        String path = ex.getRequestURI().getPath().substring("/gateway/business".length());
        JSONObject data = new JSONObject();
        // Only GetEncryptKey does any work here. Every other business path answers with success
        // and echoes its own path and the request's Data, in place of the result that a real
        // gateway's transaction would give.
        if (path.endsWith("GetEncryptKey")) {
            session.pswdKey = randomString(16);
            data.put("EryptPswdKey", session.pswdKey);
        } else {
            data.put("Url", path);
            data.put("Request", plain.get("Data"));
        }
        String json = envelope("000000", "交易成功", data);
        JSONObject out = new JSONObject();
        out.put("ScrtData", encode(sm4(true, randomKey, json.getBytes(StandardCharsets.UTF_8))));
        out.put("ScrtSgn", encode(sm4(true, session.cntrKey, sm3(json.getBytes(StandardCharsets.UTF_8)))));
        return out.toJSONString();
    }

    private static String page(String path) {
        // Any name under /h5/ gets the same generated page, in place of real product content. That
        // page only calls the bridge's invoke handler with getSDKVersion and prints the reply.
        String id = path.substring("/h5/".length()).replace(".html", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body>"
                + "<h3>" + id + "</h3><pre id=\"out\"></pre><script>"
                + "function call(d){WebViewJavascriptBridge.callHandler('invoke',JSON.stringify(d),"
                + "function(r){document.getElementById('out').textContent=r;});}"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(){call({action:'getSDKVersion'});});"
                + "</script></body></html>";
    }

    private static String envelope(String code, String info, JSONObject data) {
        JSONObject head = new JSONObject();
        head.put("Rqs_Jrnl_No", String.format("%08d", journal.incrementAndGet()));
        head.put("Rsp_Dt", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        head.put("Rsp_Tm", new SimpleDateFormat("HHmmssSSS").format(new Date()));
        head.put("Txn_Rsp_Cd_Dsc", code);
        head.put("Txn_Rsp_Inf", info);
        JSONObject out = new JSONObject();
        out.put("Head", head);
        out.put("Data", data);
        return out.toJSONString();
    }

    private static String error(String code, String info) {
        return envelope(code, info, new JSONObject());
    }

    private static byte[] sm2Decrypt(byte[] xyC2C3) throws Exception {
        byte[] in = new byte[xyC2C3.length + 1];
        in[0] = 0x04;
        System.arraycopy(xyC2C3, 0, in, 1, xyC2C3.length);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        engine.init(false, KEY);
        return engine.processBlock(in, 0, in.length);
    }

    private static byte[] sm4(boolean encrypt, String key, byte[] data) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return java.util.Arrays.copyOf(out, n);
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    private static String randomString(int n) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }

    private static String encode(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static byte[] decode(String s) {
        return Base64.getDecoder().decode(s);
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
