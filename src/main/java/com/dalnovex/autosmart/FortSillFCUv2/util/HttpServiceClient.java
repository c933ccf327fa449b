/*
 * Static helper that sends HTTP GET requests and JSON POST requests through Apache HttpClient. It
 * returns the replies as a JSON array, a JSON object, a list of objects or a plain string. Each
 * request method sets the shared httpClientIsInUse flag before executing and clears it once the
 * reply is handled. GetHttpClient reads that flag to hand out either the shared client or a new
 * client over the same connection pool. GET bodies pass through convertStreamToString before
 * parsing, and GetData builds on Call.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpServiceClient {
	/**
	 * The pooling connection manager lets the extra clients created in GetHttpClient draw
	 * connections from this same pool.
	 */
	static DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	/**
	 * HttpServiceRunner also reads this flag to decide whether to retry.
	 */
	static boolean httpClientIsInUse = false;
	
	public static boolean GetHttpClientIsInUse() { return httpClientIsInUse; }
	
	// Reuses the shared client when it is free, otherwise creates a fresh one over its connection pool
	private static DefaultHttpClient GetHttpClient() {
		DefaultHttpClient httpClientNew;
		
		if (!httpClientIsInUse) { 
			// The keep-alive strategy ignores response headers and returns 60 for every response.
			httpClient.setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
				public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
					return 60;
				}

			});
			httpClientNew = httpClient; 
		} else {
			// The busy case wraps the shared client's connection manager, so both clients share
			// one pool.
			httpClientNew = new DefaultHttpClient(httpClient.getConnectionManager());
			httpClientNew.setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
				public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
					return 60;
				}

			});
		}
		return httpClientNew;
	}

	/**
	 * Reads with the platform default charset and appends "\n" after every line. For example,
	 * "a\r\nb" becomes "a\nb\n". On an IOException, the text read so far is returned, and the
	 * stream is closed in either case.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Issues a GET and parses the whole body as a JSON array. It returns null when the response
	 * has no entity, and throws if the body is not a JSON array.
	 */
	public static JSONArray Call(String URL) throws Exception {
		Log.d("Call", URL);
		HttpGet httpGet = new HttpGet(URL);
		
		InputStream inputStream = null;
		String result = null;
		JSONArray jArray = null;
			
		httpClientIsInUse = true;
		
		HttpResponse response = GetHttpClient().execute(httpGet);
		
		HttpEntity entity = response.getEntity();

		if (entity != null) { 
			inputStream = entity.getContent();

			result = HttpServiceClient.convertStreamToString(inputStream);

			jArray = new JSONArray(result);
			inputStream.close();

			httpClientIsInUse = false;
		} else { 
			httpClientIsInUse = false;
		}

		return jArray;
	}
	
	/**
	 * Same flow as Call, but the body must be a single JSON object.
	 */
	public static JSONObject GetJSONObject(String URL) throws Exception {
		HttpGet httpGet = new HttpGet(URL);
		
		InputStream inputStream = null;
		String result = null;
		JSONObject jObject = null;
			
		httpClientIsInUse = true;
		
		HttpResponse response = GetHttpClient().execute(httpGet);
		
		HttpEntity entity = response.getEntity();

		if (entity != null) { 
			inputStream = entity.getContent();

			result = HttpServiceClient.convertStreamToString(inputStream);

			jObject = new JSONObject(result);
			inputStream.close();

			httpClientIsInUse = false;
		} else { 
			httpClientIsInUse = false;
		}

		return jObject;
	}
	
	/**
	 * Strips every newline, so a one-line reply "ok\n" comes back as "ok", and multi-line bodies
	 * are joined with no separator. Any failure, including a malformed URL or a network error,
	 * yields null instead of an exception.
	 */
	public static String GetResult(String URL) {
		HttpGet httpGet;
		
		InputStream inputStream = null;
		String result = null;
		
		try {
			httpGet = new HttpGet(URL);
			
			httpClientIsInUse = true;
			
			HttpResponse response = GetHttpClient().execute(httpGet);
			try {
				HttpEntity entity = response.getEntity();
	
				if (entity != null) { 
					inputStream = entity.getContent();
	
					result = HttpServiceClient.convertStreamToString(inputStream).replace("\n", "");
	
					inputStream.close();
	
					httpClientIsInUse = false;
				} else { 
					httpClientIsInUse = false;
				}
			} catch (Exception ex) {
				result = null;
			}
			
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * A null or empty array gives an empty list. Elements that are not JSON objects are skipped
	 * with a printed stack trace, while exceptions from Call propagate.
	 */
	public static ArrayList<JSONObject> GetData(String URL) throws Exception {
     
		JSONArray j = Call(URL);
		ArrayList<JSONObject> arrayListData = new ArrayList<JSONObject>();
		
        if (j != null && j.length() > 0)
        {
            for(int i=0; i<j.length(); i++){
                try {
					arrayListData.add(j.getJSONObject(i));
				} catch (Exception e) {

					e.printStackTrace();
				}
            }
        }
        
		return arrayListData;

	}

	// Posts params as JSON; when not singleLevel, each value is itself a map nested as a JSON object
	public static String PostData(String path, Map params, boolean singleLevel) throws Exception{
		
		String result = null;
		
		HttpPost httppost = new HttpPost(path);
		Iterator iter = params.entrySet().iterator();
		JSONObject holder = new JSONObject();
		
		// Every value must be a String here, or the cast throws ClassCastException. In the nested
		// case, {"a": {"b": "c"}} is sent as {"a":{"b":"c"}}.
		if (singleLevel) {
			while (iter.hasNext()) {
				Map.Entry pairs = (Map.Entry)iter.next();
				
				holder.put((String)pairs.getKey(), (String)pairs.getValue());
			}
		} else {
			while (iter.hasNext()) {
				Map.Entry pairs = (Map.Entry)iter.next();
				String key = (String)pairs.getKey();
				Map m = (Map)pairs.getValue();
				JSONObject data = new JSONObject();
				
				Iterator iter2 = m.entrySet().iterator();

				while (iter2.hasNext()) {
					Map.Entry pairs2 = (Map.Entry)iter2.next();
					
					data.put((String)pairs2.getKey(), (String)pairs2.getValue());
				}
				holder.put(key, data);
			}
		}
		
		// The body is encoded as UTF-8, matching the JSON content type set below.
		StringEntity se = new StringEntity(holder.toString(), "UTF-8");
		
		httppost.setEntity(se);
		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-type", "application/json");
		
		// BasicResponseHandler returns the body as a string and throws HttpResponseException for
		// status codes of 300 and above, leaving the in-use flag set.
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		
		httpClientIsInUse = true;
		
		result = GetHttpClient().execute(httppost, responseHandler);
		
		httpClientIsInUse = false;
		
		return result;
	}
}
