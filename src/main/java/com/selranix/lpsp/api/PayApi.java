/*
 * Asks the server for a diamond purchase order. It posts mid and sp_id as JSON to the live_server
 * endpoint and, only when the reply's code is 1000, maps the body into WXPayInfo; any other code,
 * malformed JSON or IO failure returns null.
 */
package com.selranix.lpsp.api;

import com.selranix.lpsp.model.WXPayInfo;
import com.selranix.lpsp.utils.AbJsonUtil;
import com.selranix.lpsp.utils.log.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayApi {

    private static final String TAG = "PayApi";

    public WXPayInfo buyDiamond(String mid, String sp_id){
        try {
            JSONObject req = new JSONObject();
            req.put("mid",mid);
            req.put("sp_id",sp_id);

            String json = ApiHelper.getInstance().post(ApiHelper.HOST_URL + "live_server",req.toString());

            Log.i(TAG,"buyDiamond "+json);

            //解析集合对象
            JSONObject res= new JSONObject(json);
            // optInt gives 0 when code is missing, so such replies return null.
            int code = res.optInt("code");
            // A missing body becomes "", which fails the JSON check below and leads to null.
            String body = res.optString("body");
            if(code==1000){
                // 校验body为合法JSON
                new JSONObject(body);

                return AbJsonUtil.fromJson(body,WXPayInfo.class);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

}
