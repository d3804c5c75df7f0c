/*
 * Static HTTP helpers plus a reflection-based JSON binder. Each request method creates a fresh
 * DefaultHttpClient per attempt and sends a multipart POST. It returns the UTF-8 body only on
 * status 200 with a non-empty body, and shuts the connection manager down in finally whether or
 * not the attempt succeeded. The methods differ in attempt count, timeouts and body parts: no
 * parts, an imei part, or a q part encrypted with Encryptor. fillObjectFromJson copies a JSON
 * object's keys into the matching public fields of an existing object, recursing into arrays and
 * nested objects. The request methods block, so they must not run on the Android main thread.
 */
package com.belvenix.util;

import android.net.Uri;
import android.util.Log;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.ChannelInfoResponse;
import com.belvenix.response.ServiceResponse;
import com.belvenix.response.ShopListResponse;
import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.response.TVResponse;
import com.belvenix.response.TVResponse_V1;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpApi {

	/**
	 * Public static state open to every caller; this class only initialises these fields and never
	 * reads or writes them afterwards.
	 */
	public static ServiceResponse serviceInfo = null;
	
	public static TVResponse tvInfo = null;
	public static TVResponse_V1 tvInfoV1 = null;
	public static ChannelInfoResponse channelInfo;
	public static List shopItems = null;
	public static ShopListResponse_V1 shopListV1 = null;
	public static List dataList = null;
	public static ShopListResponse shopListResponse = null;
	public static int currentPage = 1;
	public static int lastPage = -1;
	
	/**
	 * Fills obj in place and returns the same reference. A null obj or null string returns obj
	 * untouched.
	 */
	public static Object fillObjectFromJson(Object obj, String jsonString) {
		if (obj == null || jsonString == null)
			return obj;
		
		try {
			// getFields returns only public fields, inherited ones included, so private and
			// protected fields are never bound.
			Field[] fields = obj.getClass().getFields();
	        if (fields != null) {
	        	JSONObject json = new JSONObject(jsonString);
	        	for (int i = 0; i<fields.length; i++) {
	                Field f = fields[i];
	                try {
	                    // A key missing from the JSON makes get throw. The per-field catch logs it
	                    // and leaves the field at its current value, so a default such as
	                    // ItemInfo.selected = false survives.
	                    Object value = json.get(f.getName());
	                    // Scalars go through their string form, so a JSON null becomes the text
	                    // "null" for a String, and Boolean.valueOf gives true only for "true" in
	                    // any case. Example: {"index":"3","name":5} sets int index = 3 and String
	                    // name = "5".
	                    if (f.getType() == String.class) 
	                    	f.set(obj, String.valueOf(value));
	                    else if (f.getType() == long.class) 
	                    {
	                    	f.set(obj, Long.valueOf(String.valueOf(value)));
	                    }
	                    else if (f.getType() == int.class) 
	                    	f.set(obj, Integer.valueOf(String.valueOf(value)));
	                    else if (f.getType() == boolean.class) 
	                    	f.set(obj, Boolean.valueOf(String.valueOf(value)));
	                    else if (f.getType().isArray() == true){
	                    	// The value is parsed again from its string form, so a value that is
	                    	// not a JSON array makes this field fail and stay unchanged.
	                    	JSONArray array = new JSONArray(String.valueOf(value));
	                    	Object attr = null; 
	                    	Class cClass = f.getType().getComponentType(); 
	                    	attr = Array.newInstance(cClass, array.length()); 
	                    	if(cClass == String.class) {
	                    		for(int j = 0; j < array.length(); j++) { 
	                    			Object subobj = (Object)array.get(j); 
	                    			// Elements are stored as they are. A non-string element makes
	                    			// Array.set throw and drops the whole array, so ["a",7] leaves
	                    			// labels unchanged.
	                    			Array.set(attr, j, subobj);
	                    		} 
	                    	} else {
	                    		for(int j = 0; j<array.length();j++){ 
	                    			// Each element type needs an accessible no-argument
	                    			// constructor; getString hands the element's JSON text to the
	                    			// recursive call.
	                    			Object subobj = cClass.newInstance();
									fillObjectFromJson(subobj,array.getString(j)); 
									Array.set(attr, j, subobj);
	                    		} 
	                    	}
	                    	
	                    	f.set(obj, attr);
	                    } else {
	                    	// Any other field type is instantiated and filled recursively from the
	                    	// value's JSON text. The new object replaces the field's value even if
	                    	// nothing in it was bound.
	                    	Object subObj = f.getType().newInstance();
	                    	if (subObj instanceof Object) {
	                    		fillObjectFromJson(subObj, String.valueOf(value));
	                    		f.set(obj, subObj);
	                    	}
	                    }
	                } catch (Exception e) {
	                	Log.i("WAPIUtil", "convertSingleObject return Exception1+++");
	                	continue;
	                }
	            }
	        }
		} catch (Exception e) {
			// A jsonString that is not a JSON object lands here before any field is touched, so
			// obj comes back unchanged.
			Log.i("WAPIUtil", "convertSingleObject return Exception2+++");
		}

        return obj;
	}
	
	/**
	 * Up to 10 attempts, each with 6 s connect and read timeouts and an empty multipart body. The
	 * first 200 response ends the loop, and an empty 200 body returns null without retrying. Other
	 * statuses and exceptions move on to the next attempt, and null comes back after the tenth.
	 */
	public static String postRequest(String url)
    {
		String scontent = null; 
		
		// 10次尝试
		for (int k = 0; k < 10; k++){
        // A new client is made for each attempt and released in finally, which also runs on the
        // early return inside try.
        HttpClient client = new DefaultHttpClient();
        try
        {
        	Log.i("WAPIUtil", k + " ---url == " + url);
        	
            HttpPost httpRequest = new HttpPost(url);
            // 准备请求参数
            MultipartEntity params = new MultipartEntity();
            // 设置连接超时时间
            HttpParams httpParameters = client.getParams();
            httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);  
            httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            
            // 发出请求
            httpRequest.setEntity(params);
            HttpResponse response = client.execute(httpRequest);
            
            // 得到响应
            if (response.getStatusLine().getStatusCode() == 200)
            {
                // 从响应中获取响应内容
                scontent = EntityUtils.toString(response.getEntity(), "utf-8");
                Log.i("WAPIUtil", "postParam回复--scontent == " + scontent);
                return ((scontent == null || scontent.length() == 0)? null : scontent);
            }
            else
            {
            	Log.i("WAPIUtil", "返回错误码：" + response.getStatusLine().getStatusCode());
            }
        }
        catch (Exception e)
        {
        	Log.e("WAPIUtil", "postParam异常!");
            e.printStackTrace();
        }
        finally
        {
        	client.getConnectionManager().shutdown();
        }
		}
        
        return null;
    }
	
	
	/**
	 * uid is appended as given, while Uri.encode percent-encodes userName, so "a b" becomes
	 * "a%20b".
	 */
	public static String buildProfileUrl(String uid, String userName) {
		
		return "http://forum.example/plugin.php?id=cutv_plate&uid=" + uid + "&username=" + Uri.encode(userName);
	}
	
	/**
	 * Same attempt count, timeouts, empty body and null-on-failure rules as postRequest.
	 */
	public static String postRequestRetry(String url)
    {
		String scontent = null; 
		
		// 10次尝试
		for (int k = 0; k < 10; k++){
        HttpClient client = new DefaultHttpClient();
        try
        {
        	Log.i("WAPIUtil", k + " ---url == " + url);
        	
            HttpPost httpRequest = new HttpPost(url);
            // 准备请求参数
            MultipartEntity params = new MultipartEntity();
            // 设置连接超时时间
            HttpParams httpParameters = client.getParams();
            httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);  
            httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            
            // 发出请求
            httpRequest.setEntity(params);
            HttpResponse response = client.execute(httpRequest);
            
            // 得到响应
            if (response.getStatusLine().getStatusCode() == 200)
            {
                // 从响应中获取响应内容
                scontent = EntityUtils.toString(response.getEntity(), "utf-8");
                Log.i("WAPIUtil", "postParam回复--scontent == " + scontent);
                return ((scontent == null || scontent.length() == 0)? null : scontent);
            }
            else
            {
            	Log.i("WAPIUtil", "返回错误码：" + response.getStatusLine().getStatusCode());
            }
        }
        catch (Exception e)
        {
        	Log.e("WAPIUtil", "postParam异常!");
            e.printStackTrace();
        }
        finally
        {
        	client.getConnectionManager().shutdown();
        }
		}
        
        return null;
    }
	
	/**
	 * A single attempt with 20 s timeouts that posts imei as a UTF-8 part named imei. Any non-200
	 * status or exception returns null.
	 */
	public static String postImei(String url, String imei) {
		
		String scontent = null; 
		
        HttpClient client = new DefaultHttpClient();
        try
        {
            HttpPost httpRequest = new HttpPost(url);
            // 准备请求参数
            MultipartEntity params = new MultipartEntity();
            // 设置连接超时时间
            HttpParams httpParameters = client.getParams();
            httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);  
            httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
            
            StringBody bodyImei = new StringBody(imei, Charset.forName("UTF-8"));

            params.addPart("imei", bodyImei);
            
            // 发出请求
            httpRequest.setEntity(params);
            HttpResponse response = client.execute(httpRequest);
            
            // 得到响应
            if (response.getStatusLine().getStatusCode() == 200)
            {
                // 从响应中获取响应内容
                scontent = EntityUtils.toString(response.getEntity(), "utf-8");
                return ((scontent == null || scontent.length() == 0)? null : scontent);
            }
            else
            {
            	Log.i("WAPIUtil", "返回错误码：" + response.getStatusLine().getStatusCode());
            }
        }
        catch (Exception e)
        {
        	Log.e("WAPIUtil", "postParam异常!");
            e.printStackTrace();
        }
        finally
        {
        	client.getConnectionManager().shutdown();
        }
        
        return null;
	}
	
	/**
	 * Up to 6 attempts with 10 s timeouts, each posting qParam encrypted as the part q. Returns
	 * the first non-empty 200 body, null for an empty 200 body, and null after six failures.
	 */
	public static String postEncryptedQuery(String url, String qParam){
		
		String scontent = null; 
		
		// 请求几次
		int k = 0;
		while (k < 6)
		{
			HttpClient client = new DefaultHttpClient();
			
	        try
	        {
	        	// Encryption runs inside the try on every attempt, so an Encryptor failure counts
	        	// as a failed attempt and is retried like a network error.
	        	Encryptor encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
	    		String encryptQParam = encryptor.encrypt(qParam);
	    		
	    		Log.i("WAPIUtil", k + " ---url == " + url);
	    		Log.i("WAPIUtil", "qParam == " + qParam + " --encryptQParam == " + encryptQParam);
	    		
	            HttpPost httpRequest = new HttpPost(url);
	            // 准备请求参数
	            MultipartEntity params = new MultipartEntity();
	            // 设置连接超时时间
	            HttpParams httpParameters = client.getParams();
	            httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);  
	            httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
	            
	            StringBody stringBody = new StringBody(encryptQParam, Charset.forName("UTF-8"));
	
	            params.addPart("q", stringBody);
	            
	            // 发出请求
	            httpRequest.setEntity(params);
	            HttpResponse response = client.execute(httpRequest);
	            
	            // 得到响应
	            if (response.getStatusLine().getStatusCode() == 200)
	            {
	                // 从响应中获取响应内容
	                scontent = EntityUtils.toString(response.getEntity(), "utf-8");
	                Log.i("WAPIUtil", "postParam回复--scontent == " + scontent);
	                return ((scontent == null || scontent.length() == 0)? null : scontent);
	            }
	            else
	            {
	            	Log.i("WAPIUtil", "返回错误码：" + response.getStatusLine().getStatusCode());
	            	// The error body is read only for the log and never changes the result.
	            	Log.i("WAPIUtil", "返回内容：" + EntityUtils.toString(response.getEntity(), "utf-8"));
	            }
	        }
	        catch (Exception e)
	        {
	        	Log.e("WAPIUtil", "postParam异常!");
	            e.printStackTrace();
	        }
	        finally
	        {
	        	client.getConnectionManager().shutdown();
	        }
	        
	        // Incremented after finally, so each failed pass shuts its client down before the next
	        // one starts.
	        k++;
		}
		
		return null;
	}
	
	/**
	 * Same flow as postEncryptedQuery, but with up to 10 attempts and 6 s timeouts.
	 */
	public static String postReplyQuery(String url, String qParam){
		
		String scontent = null; 
		
		// 请求几次
		int k = 0;
		while (k < 10)
		{
			HttpClient client = new DefaultHttpClient();
			
	        try
	        {
	        	Encryptor encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
	    		String encryptQParam = encryptor.encrypt(qParam);
	    		
	    		Log.i("WAPIUtil", k + "--postreplyParam ---url == " + url);
	    		Log.i("WAPIUtil", "postreplyParam - qParam == " + qParam + " --encryptQParam == " + encryptQParam);
	    		
	            HttpPost httpRequest = new HttpPost(url);
	            // 准备请求参数
	            MultipartEntity params = new MultipartEntity();
	            // 设置连接超时时间
	            HttpParams httpParameters = client.getParams();
	            httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);  
	            httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
	            
	            StringBody stringBody = new StringBody(encryptQParam, Charset.forName("UTF-8"));
	
	            params.addPart("q", stringBody);
	            
	            // 发出请求
	            httpRequest.setEntity(params);
	            HttpResponse response = client.execute(httpRequest);
	            // 得到响应
	            if (response.getStatusLine().getStatusCode() == 200)
	            {
	                // 从响应中获取响应内容
	                scontent = EntityUtils.toString(response.getEntity(), "utf-8");
	                Log.i("WAPIUtil", "postParam回复--scontent == " + scontent);
	                return ((scontent == null || scontent.length() == 0)? null : scontent);
	            }
	            else
	            {
	            	Log.i("WAPIUtil", "返回错误码：" + response.getStatusLine().getStatusCode());
	            }
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        	if (client != null){
	        		client.getConnectionManager().shutdown();
	        		Log.e("WAPIUtil", "postParam异常! shutdown");
	        	}
	        }
	        finally
	        {
	        	client.getConnectionManager().shutdown();
	        }
	        
	        k++;
		}
		
		return null;
	}
}
