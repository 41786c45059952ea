/*
 * Wraps the app's HTTP API in one shared helper that callers reach through getInstance. Each
 * endpoint method builds a query map or a JSON body and then sends it. Query requests go through
 * get, which URL-encodes the map onto HOST_URL plus an action path. JSON bodies go out through
 * SyncHttpClient instead. Every request carries an Authorization header built from the token that
 * MySelfInfo holds at call time. All calls block the calling thread, share one static OkHttpClient
 * and a static gift-list cache, and most of them report failure as null, an empty string or 0
 * rather than an exception.
 */
package com.selranix.lpsp.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.selranix.lpsp.App;
import com.selranix.lpsp.model.MemberInfo;
import com.selranix.lpsp.model.MySelfInfo;
import com.selranix.lpsp.server.network.http.SyncHttpClient;
import com.selranix.lpsp.ui.widget.gift.GiftEntity;
import com.selranix.lpsp.utils.AbJsonUtil;
import com.selranix.lpsp.utils.log.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API接口的Helper
 */
public class ApiHelper {

    private static final String TAG = ApiHelper.class.getSimpleName();

    /**
     * Base for every action path, read once from the lpsp.api.url system property when the class
     * loads, with a built-in default otherwise; it must end with a slash because paths such as
     * "api/gift/list" are appended directly.
     */
    public static final String HOST_URL = System.getProperty("lpsp.api.url", "https://api.example/");

    /**
     * Created on the first getInstance call and reused after that; the endpoint methods also call
     * get through it rather than through this.
     */
    private static ApiHelper instance = null;
    /**
     * The token is appended to this prefix, so a null token still sends the header with the prefix
     * alone.
     */
    private static String HEADER_PREFIX = "Bearer ";
    private final String CONTENT_TYPE = "application/json";
    private final String ENCODING = "utf-8";

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client is shared by every OkHttp call, so the timeouts set in the static block
     * apply to both post and get.
     */
    private static final OkHttpClient client = new OkHttpClient();


    static {
        // A server that accepts the connection but takes longer than 15 seconds to answer makes
        // the call fail with an IOException: post throws it, and get swallows it.
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static ApiHelper getInstance() {
        if (instance == null)
            instance = new ApiHelper();
        return instance;
    }




    /**
     * Sends json to url exactly as given, without HOST_URL, and returns the body text on a 2xx
     * status or "" otherwise; IOExceptions from execute reach the caller.
     */
    public String post(String url,String json) throws IOException {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder().url(url).post(body).
                addHeader("Authorization", HEADER_PREFIX +
                        (MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken())).build();

        String result="";
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            result =  response.body().string();
            Log.i(TAG,"response:"+result);
        } else {
            Log.i(TAG,"response error");
            // On a failed status the body is closed unread so the connection is released.
            response.body().close();
        }

        return result;

    }

    // get 请求
    public String get(String actionUrl, HashMap<String, String> paramsMap) throws IOException {
        // pos counts the appended pairs so that "&" goes only between them.
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        String result="";
        try {
            // HashMap order is unspecified, so the parameter order can differ between calls; only
            // values are encoded, so {openid: "a b"} becomes "openid=a+b", and a null value makes
            // encode throw, which the catch below turns into "".
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), ENCODING)));
                pos++;
            }

            // With an empty map the URL ends in a bare "?"; for example "api/blacklist/list"
            // becomes HOST_URL + "api/blacklist/list?".
            String requestUrl = String.format("%s%s?%s", HOST_URL, actionUrl, tempParams.toString());

            // the query may carry the token, so it is not logged
            Log.i(TAG,"request:"+HOST_URL+actionUrl);

            Request request = new Request.Builder().url(requestUrl).addHeader(
                    "Authorization", HEADER_PREFIX+
                            (MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken())).get().build();


            // Blocks until the response arrives or a timeout expires.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                result =  response.body().string();
                Log.i(TAG,"response:"+result);
            } else {
                Log.i(TAG,"response error");
                response.body().close();
            }

        }catch (Exception ec)
        {
            // Every failure is logged and the method returns "", so in practice its IOException
            // declaration never fires.
            Log.e(TAG, ec.toString());
        }

        return  result;
    }




    /*
    Summary:微信登录
    Parameters:
    openid         string
    access_token         string
     */
    public String weixinLogin(String openid,String access_token){
        // Returns the raw JSON reply; a failed request arrives here as "" from get.
        String result = null;
        try {

            HashMap<String,String> paramsMap = new HashMap();

            paramsMap.put("openid",openid);
            paramsMap.put("access_token",access_token);

            result = ApiHelper.getInstance().get("api/auth/wechat",paramsMap);

            Log.i(TAG,"weixinLogin "+result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /*
    Summary:获取当前用户信息
    Parameters:
    token         string
     */
    public String getMyInfo(){
        try {

            HashMap<String,String> paramsMap = new HashMap();

            // The token travels both as this query parameter and in the Authorization header that
            // get adds.
            paramsMap.put("token", (MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));

            String result = ApiHelper.getInstance().get("api/auth/user",paramsMap);

            Log.i(TAG,"getMyInfo "+result);

            return result;


        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /*
    Summary:获取成员信息
    Parameters:
    uuid         string
     */
    public MemberInfo getUserInfo(String uuid) {

        // The reply is expected as {"data": {..., "count": {"ZS": n}}}; fields missing from data
        // fall back to optString "" or optInt 0.
        MemberInfo memberInfo = null;
        try {

            HashMap<String,String> paramsMap = new HashMap();
            paramsMap.put("uuid",uuid);

            String result = ApiHelper.getInstance().get("api/user/info",paramsMap);

            Log.i(TAG,"getUserInfo "+result);

            // An empty reply from a failed request makes this constructor throw, so the method
            // then returns null.
            JSONObject backjsonObject = new JSONObject(result);
            String data = backjsonObject.optString("data");
            JSONObject datajsonObject = new JSONObject(data);

            memberInfo = new MemberInfo();
            memberInfo.setUuid(datajsonObject.optString("uuid"));
            memberInfo.setNickname(datajsonObject.optString("nickname"));
            memberInfo.setAge(datajsonObject.optInt("age"));
            memberInfo.setSex(datajsonObject.optInt("sex"));
            memberInfo.setSexual(datajsonObject.optString("sexual"));
            memberInfo.setConstell(datajsonObject.optString("constell"));
            memberInfo.setMarital(datajsonObject.optString("marital"));
            memberInfo.setCountry(datajsonObject.optString("country"));
            memberInfo.setProvince(datajsonObject.optString("province"));
            memberInfo.setCity(datajsonObject.optString("city"));
            memberInfo.setSignature(datajsonObject.optString("signature"));
            memberInfo.setAvatar(datajsonObject.optString("avatar"));
            String count = datajsonObject.optString("count");

            // A missing count field yields "", which also throws and discards the whole profile.
            JSONObject countObject = new JSONObject(count);
            memberInfo.setZs(countObject.optLong("ZS"));

        }catch (Exception e){

            e.printStackTrace();
            // Any failure, including one after some setters ran, discards the partly filled
            // object.
            memberInfo = null;

        }

        return memberInfo;
    }


    /**
     * Process-wide gift cache, filled only from a non-empty successful reply and never cleared in
     * this class.
     */
    public static ArrayList<GiftEntity> giftLists = null;

    /*
    Summary:获取礼物列表
    Parameters:
    token         string
    */
    public ArrayList<GiftEntity> getGiftList() {

        try {
            // On a cache hit no request is made and the token is not read.
            if (giftLists != null && giftLists.size() > 0)
            {
                return giftLists;
            }

            HashMap<String,String> paramsMap = new HashMap();
            paramsMap.put("token",(MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));

            String result = ApiHelper.getInstance().get("api/gift/list",paramsMap);

            Log.i(TAG,"getGiftList "+result);

            JSONObject backjsonObject = new JSONObject(result);
            int code = backjsonObject.optInt("code");
            String data = backjsonObject.optString("data");

            // 1000 is the success code in the reply envelope; any other code returns null.
            if (code == 1000 )//成功
            {
                Type giftType = new TypeToken<ArrayList<GiftEntity>>(){}.getType();
                // An empty list is returned but not cached, so the next call fetches again.
                ArrayList<GiftEntity> giftEntities = new Gson().fromJson(data, giftType);
                if (giftEntities != null && giftEntities.size() > 0)
                {
                    giftLists = giftEntities;
                }
                return giftEntities;
            }
        }catch (JSONException e){

            e.printStackTrace();

        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }


    /*
    Summary:发送礼物
    Parameters:
     gift_id         string
     to_user_id         string
     */
    public String sendGift(String gift_id,String to_user_id){
        // Returns "" when the request fails, the same as get.
        String result = "";
        try {

            HashMap<String,String> paramsMap = new HashMap();

            paramsMap.put("gift_id",gift_id);
            paramsMap.put("to_user_id",to_user_id);

            result = ApiHelper.getInstance().get("api/gift/send",paramsMap);

            Log.i(TAG,"sendGift "+result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /*
    Summary:获取成员钻石数量
    Parameters:
     token         string
     */
    public long getDiamondNum(){
        // Returns the ZS count from data, so a 0 result can mean a zero balance, a non-1000 code
        // or a failed request.
        try {
            HashMap<String,String> paramsMap = new HashMap();

            paramsMap.put("token",(MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));

            String result = ApiHelper.getInstance().get("api/user/count",paramsMap);

            Log.i(TAG,"getDiamondNum "+result);
            JSONObject backjsonObject = new JSONObject(result);
            int code = backjsonObject.optInt("code");
            String data = backjsonObject.optString("data");

            if (code == 1000 )//成功
            {
                JSONObject diamondOb = new JSONObject(data);
                return diamondOb.optLong("ZS");
            }
        }catch (JSONException e){

            e.printStackTrace();

        }catch (IOException e){
            e.printStackTrace();
        }
        return 0;
    }

    public String rememberUser(String userId){
        try{
            // The body is {"user": userId}, sent as a JSON string entity in UTF-8.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user", userId);
            StringEntity stringEntity = null;
            try{
                stringEntity = new StringEntity(jsonObject.toString(), ENCODING);
                stringEntity.setContentType(CONTENT_TYPE);
            } catch (UnsupportedEncodingException ec){
                ec.printStackTrace();
            }

            // The shared SyncHttpClient is taken from the application context; the header is added
            // just before each post so the current token is used.
            SyncHttpClient syncHttpClient = SyncHttpClient.getInstance(App.getInstance().getApplicationContext());
            syncHttpClient.addHeader("Authorization", HEADER_PREFIX +
                    (MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));
            // Unlike post, the URL here is built from HOST_URL; the result is returned raw, or
            // null if anything throws.
            String result = syncHttpClient.post(App.getInstance().getApplicationContext(), HOST_URL + "api/fan/remember", stringEntity, CONTENT_TYPE);

            Log.i(TAG,"rememberUser "+result);

            return result;
        }catch (Exception ec){
            ec.printStackTrace();
        }
        return null;
    }

    /*
    Summary:添加黑名单
    Parameters:
     User_id         string
     */
    public String addBlackUser(String User_id){

        try{
            // The body is {"user_id": User_id}, sent the same way as in rememberUser.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id",User_id);
            StringEntity stringEntity = null;
            try{
                stringEntity = new StringEntity(jsonObject.toString(), ENCODING);
                stringEntity.setContentType(CONTENT_TYPE);
            } catch (UnsupportedEncodingException ec){
                ec.printStackTrace();
            }

            SyncHttpClient syncHttpClient = SyncHttpClient.getInstance(App.getInstance().getApplicationContext());
            syncHttpClient.addHeader("Authorization", HEADER_PREFIX +
                    (MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));
            String result = syncHttpClient.post(App.getInstance().getApplicationContext(), HOST_URL + "api/blacklist/add", stringEntity, CONTENT_TYPE);

            Log.i(TAG,"addBlackUser "+result);

            return result;
        }catch (Exception ec){
            ec.printStackTrace();
        }
        return null;
    }

    /*
    Summary:获取黑名单列表
     */
    public ArrayList<GiftEntity> getBlackList() {

        try {

            HashMap<String,String> paramsMap = new HashMap();

            // No token is put in the query here, so authentication rests on the header alone.
            String result = ApiHelper.getInstance().get("api/blacklist/list",paramsMap);

            Log.i(TAG,"getBlackList "+result);

            JSONObject backjsonObject = new JSONObject(result);
            int code = backjsonObject.optInt("code");
            String data = backjsonObject.optString("data");

            if (code == 1000 )//成功
            {
                // The data array is parsed into GiftEntity objects through AbJsonUtil, then
                // returned as an ArrayList when the code is 1000.
                List<GiftEntity> blackList = AbJsonUtil.fromJson(data, new TypeToken<List<GiftEntity>>() {
                });

                return (ArrayList<GiftEntity>) blackList;
            }
        }catch (JSONException e){

            e.printStackTrace();

        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }


    /*
    Summary:版本更新检查
    Parameters:
    token         string
     */
    public String getAppUpdateInfo(){

        try {

            HashMap<String,String> paramsMap = new HashMap();

            paramsMap.put("token",(MySelfInfo.getInstance().getPostToken() ==null?"":MySelfInfo.getInstance().getPostToken()));

            // Returns the raw JSON reply without checking its code, leaving parsing to the caller.
            String result = ApiHelper.getInstance().get("api/version/check",paramsMap);

            Log.i(TAG,"getAppUpdateInfo "+result);


            return result;


        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
