package com.selveto.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selveto.log.LogFactory;
import com.selveto.utils.GsonUtil;
import com.selveto.utils.Settings;

import api.facade.ApiFacade;

import java.util.Map;

/**
 * Runs one async request on its own thread. Exactly one of handler or responseListener is set.
 */
public class HttpManager$DataThread extends Thread
{
  public Handler handler;
  public int key;
  public HttpResponseListener responseListener;
  public String url;
  public final HttpManager this$0;
  public Map<String,Object> paramsMap;

  public HttpManager$DataThread(HttpManager manager, int key, String url, Map paramsMap, Handler handler)
  {
    this.this$0 = manager;
    // Both callbacks start null so that run() can tell which variant was built.
    this.handler = null;
    this.responseListener = null;
    this.key = key;
    this.url = url;
    this.paramsMap = paramsMap;
    this.handler = handler;
  }

  public HttpManager$DataThread(HttpManager manager, int key, String url, Map paramsMap,
                                HttpResponseListener responseListener)
  {
    this.this$0 = manager;
    this.handler = null;
    this.responseListener = null;
    this.key = key;
    this.url = url;
    this.paramsMap = paramsMap;
    this.responseListener = responseListener;
  }

    @Override
    public void run() {
        // Locking on HttpManager.class runs async requests one at a time. It also shares the lock
        // with newInstance(), which waits while a request is running.
        synchronized (HttpManager.class)
        {
            int status = 0;
            // The returned map must be non-null and mutable, because "url" is added to it next.
            Map<String,Object> pResult = ApiFacade.getInstance().execute(this.url, this.paramsMap);
            pResult.put("url", this.url);//map加入url
            String str = HttpManager.TAG;
            String data = pResult.toString();
            LogFactory.e(str, "返回结果: " + data);

            // Only a ScrtData response is parsed for a status code. Any other result keeps status
            // 0 and is reported as failure.
            if (pResult.containsKey("ScrtData"))
            {
                // responseData is shared on the manager, and the last finished request overwrites
                // it.
                this$0.responseData = (String) pResult.get("ScrtData");

                LogFactory.e(HttpManager.TAG, "sssssssss: " + this.url + "---" + this$0.responseData);

                // The data must be JSON with a "Head" object. Otherwise the request is reported as
                // failed.
                try {
                    JSONObject jsonResp = JSON.parseObject(this$0.responseData);
                    JSONObject jsonHead = (JSONObject)jsonResp.get("Head");
                    //---先判断是否是获取秘钥key的请求
                    if (this.url.contains("GetEncryptKey")) {
                        //---如果是获取秘钥key的url则解析返回值 给key相应的静态变量
                        JSONObject jsonBody = (JSONObject)jsonResp.get("Data");
                        // For the key request, "Data.EryptPswdKey" is stored globally, when present,
                        // before the status is checked.
                        String eryptKey = ((String)jsonBody.get("EryptPswdKey"));
                        if (eryptKey != null) {
                            Settings.setEryptPswdKey(eryptKey);
                        }
                        LogFactory.d("加密因子------------------", "已更新");
                    }
                    String stateCode =((String)jsonHead.get("Txn_Rsp_Cd_Dsc"));
                    // Both "000000" and "999999" count as success (status 1).
                    if (stateCode.equals("000000")||stateCode.equals("999999")) {
                        status = 1;
                    }else {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 0;
                }
            }else{
                this$0.responseData = GsonUtil.instance().map2Json(pResult);
            }
            //有handler的 用handler处理请求结果
            if (this.handler != null)
            {
                //handle发送消息
                Message message = Message.obtain();
                //接收的key
                message.arg1 = this.key;
                //接收的状态
                message.arg2 = status;
                // The handler receives the raw response string, while the listener receives the
                // result map.
                message.obj = this$0.responseData;
                this.handler.sendMessage(message);

                LogFactory.e(HttpManager.TAG, "handle发送消息: " + this.url + "---" + this$0.responseData);
            }else {
                // When no handler is given, responseListener must be non-null.
                if (status == 0) {
                    this.responseListener.onFaile(this.key, pResult);
                }else {
                    this.responseListener.onSuccess(this.key, pResult);
                }
            }
        }
    }
}
