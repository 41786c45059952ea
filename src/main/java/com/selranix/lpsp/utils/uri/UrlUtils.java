/*
 * Helpers for URL strings: they build a query string from a map of string arrays, parse a query
 * into a key-value map, read one parameter, and extract the last path segment or the host.
 * getValue and addParamToUrl both read the query through getParamFromUrl. Most methods catch
 * exceptions and print the stack trace, so callers get null, an empty map or the unchanged URL
 * instead of an exception.
 */
package com.selranix.lpsp.utils.uri;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlUtils {
	/**
	 * 转化成字符串
	 * @param pMap
	 * @return
	 */
	public static String getParamString(Map pMap) {
		StringBuffer queryString = new StringBuffer(256);
		Iterator iter = pMap.keySet().iterator();
		int count = 0;
		while(iter.hasNext()) {
			String key = (String)iter.next();
			String[] param = (String[])pMap.get(key);
			// Each array element becomes its own pair, so {"a": ["1","2"]} yields "a=1&a=2".
			for(int i=0; i<param.length; i++) {
				// The count flag puts "&" before every pair except the first.
				if(count == 0) {
					count++;
				} else {
					queryString.append("&");
				}
				queryString.append(key);
				queryString.append("=");
				try {
					queryString.append(URLEncoder.encode(param[i],"UTF-8"));
				}catch(UnsupportedEncodingException e) {
				}
			}
		}
		return queryString.toString();
	}

	public static String getValue(String url,String key){
		String s = null;
		try {
			// A missing key makes get return null, and the resulting exception is caught, so the
			// result is null.
			s = UrlUtils.getParamFromUrl(url).get(key).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * 获取url参数
	 * @param url
	 * @return
	 */
	public static Map getParamFromUrl(String url){
		Map m = new HashMap();
		try {
			if(url.indexOf("?") >= 0){
				// Only the text between the first and second "?" is parsed. A URL ending in "?"
				// splits into one part, the index fails, and the map comes back empty.
				String[] kvs = url.split("\\?")[1].split("&");

				for (int i = 0; i < kvs.length; i++) {
					String[] kv = kvs[i].split("=");
					// A pair without a value maps to "". Values stay undecoded, and a repeated key
					// keeps its last value.
					m.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 获取url中的最后一级地址。（可以根据文件后缀，判断返回类型）；
	 * @param url
	 * @return
	 */
	public static String getLastLocation(String url){
		String s = null;
		try {
			String location = url.split("\\?")[0];
			s = location.substring(location.lastIndexOf("/")+1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getHost(String url) {
		String host = null;
		String[] arr = url.split("//");
		if (arr != null && arr.length >= 2) {
			String[] arr1 = arr[1].split("/");
			if (arr1 != null && arr1.length >= 1) {
				host = arr1[0];
			}
		}
		return host;

	}
	/**
	 * Prints the parsed parameters, the URL with new parameters added, and an extracted host.
	 */
	public static void main(String[] args) {
		String url = "http://snapshot.file.example/img?bucket=snapshots&file=437119daa9d54c4bab44eca17fc50286ecfbaee8";
		Map m = UrlUtils.getParamFromUrl(url);
		System.out.println(JSON.toJSONString(m));
		Map param = new HashMap();
		param.put("t", System.currentTimeMillis());
		param.put("id", 1);
		param.put("attrid", 1);
		param.put("uid", 2);
		param.put("source", 3);

		url = UrlUtils.addParamToUrl(url, param);

		System.out.println(url);

		String host = UrlUtils.getHost("http://snapshot.storage.example/826f9ccae9e44b9923d03bb027487c328e0ec454");
		System.out.println("host:" + host);
	}


	/**
	 * 给URL添加参数
	 * @param url   待添加的url
	 * @param param 参数
	 * @return
	 */
	public static String addParamToUrl(String url,Map param){
		try {
			if(param.size()<1 || url == null){
				return url;
			}

			Map m = UrlUtils.getParamFromUrl(url);
			Set<Map.Entry> set = param.entrySet();
			for (Map.Entry e : set) {
				// Keys already present in the query are skipped. Values are appended through
				// string concatenation without URL encoding.
				if(!m.containsKey(e.getKey().toString())){
					if(url.indexOf("?") < 0){
						url = url + "?"+e.getKey()+"="+e.getValue();
					}else{
						url = url + "&"+e.getKey()+"="+e.getValue();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

}
