/*
 * Posts a JSON string over HTTPS to a path under the probe host and returns either one field of
 * the reply or the whole reply. SendHttpPost and SendHttpPostEx build the URL from KGProbeCore's
 * host path and the post type, then pass it to executeHttpPost or executeHttpPostEx. Those two run
 * the same request and differ only in what they return: the reply's "ret" value, or the reparsed
 * reply JSON. KGProbeCore must have a context set before either Send method runs, because they
 * read the device ANDROID_ID through it.
 */
package com.zaldenex.probe.sender;

import android.provider.Settings;
import android.util.Log;

import com.zaldenex.KGProbe;
import com.zaldenex.probe.log.Logger;
import com.zaldenex.probeModule.KGProbeCore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class HttpSenderProbe
{
	/**
	 * Returns executeHttpPost's result: the reply's "ret" value as a string, null on any failure,
	 * or empty when postJsonData is null or empty.
	 */
	public static String SendHttpPost(String httpPostType, String postJsonData)
	{
		// getContext() must be non-null here, or the content resolver lookup throws before any
		// request is made.
		String url = HttpSenderProbe.CreateUrl(KGProbeCore.getInstance().getHostPath(), 
				httpPostType, KGProbeCore.getInstance().getAppKey(), 
				Settings.Secure.getString(KGProbeCore.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID)); 
		return HttpSenderProbe.executeHttpPost(url, postJsonData);
	}
	
	public static String SendHttpPostEx(String httpPostType, String postJsonData)
	{
		String url = HttpSenderProbe.CreateUrl(KGProbeCore.getInstance().getHostPath(), 
				httpPostType, KGProbeCore.getInstance().getAppKey(), 
				Settings.Secure.getString(KGProbeCore.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID)); 
		// Writes the full URL through android.util.Log directly, so unlike Logger.logInfo it is
		// printed even when KGProbe.DEBUG is off.
		Log.i(KGProbe.LOG_TAG, url);
		return HttpSenderProbe.executeHttpPostEx(url, postJsonData);
	}
	
	public static String CreateUrl(String strHostname, String httpPostType, String appkey, String uid)  
	{  
		return String.format("https://%s/%s", strHostname, httpPostType);
	}
	
	public static String executeHttpPost(String urlStr, String postStr)  
	{
		String resultStr = "";
		// A null or empty body skips the request and returns the empty string, so callers can tell
		// "nothing sent" (empty) from "sent but failed" (null).
		if (postStr != null && postStr.length() > 0)
		{
			// stays null when the request fails
			resultStr = null;
			URL url = null;
			HttpURLConnection urlConn = null;
			DataOutputStream dop = null;
			InputStreamReader in = null;
			
			try
			{
				Logger.logInfo(KGProbe.LOG_TAG, "randomUUID = " + UUID.randomUUID().toString());
				url = new URL(urlStr);
				Logger.logInfo(KGProbe.LOG_TAG, "URL String = " + url);
				urlConn = (HttpURLConnection)url.openConnection();
				urlConn.setDoInput(true);
				// setDoOutput(true) must come before getOutputStream, which otherwise refuses to
				// provide a body stream.
				urlConn.setDoOutput(true);
				urlConn.setRequestMethod("POST");
				urlConn.setRequestProperty("Content-Type", "application/json");
                urlConn.setRequestProperty("Charset", "utf-8");
                
                dop = new DataOutputStream(urlConn.getOutputStream());
				
				// The body is encoded as UTF-8 to match the Charset header.
				dop.write(postStr.getBytes("utf8"));
                dop.flush();
                // Closing the output stream completes the body before the response is read. An
                // HTTP error status of 400 or above makes getInputStream throw, which lands in the
                // catch and leaves null.
                dop.close();
				
				in = new InputStreamReader(urlConn.getInputStream());
				BufferedReader buffer = new BufferedReader(in);
				
				String retData = null;
				StringBuffer inputString = new StringBuffer();
				// readLine strips line breaks, so a multi-line reply is joined into one string;
				// JSON parsing is unaffected because those breaks are only whitespace.
				while ((retData = buffer.readLine()) != null)
				{
					inputString.append(retData);
				}
				String str = inputString.toString();
				JSONObject jsonObj = new JSONObject(str);
				// A reply without a "ret" key makes get throw JSONException, so the method returns
				// null. A numeric or object "ret" is returned through its toString.
				resultStr = jsonObj.get("ret").toString();
			}catch(Exception e){
				Logger.logError(KGProbe.LOG_TAG, "execute Http Post Error,", e);
			}
			finally
			{
				// Both cleanups are guarded because either object may still be null if the try
				// failed early; disconnect runs before the reader is closed.
				if (urlConn != null)
				{
					urlConn.disconnect();
				}
				if (in != null)
				{
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						Logger.logError(KGProbe.LOG_TAG, "Close File Error:", e);
					}
				}
				Logger.logInfo(KGProbe.LOG_TAG, "Http Post Finish!");
			}
		}
		
		return resultStr;
	}
	
	/**
	 * Same request as executeHttpPost, but returns the whole reply after JSONObject re-serializes
	 * it, so its whitespace may differ from the raw body.
	 */
	public static String executeHttpPostEx(String urlStr, String postStr)  
	{
		String resultStr = "";
		if (postStr != null && postStr.length() > 0)
		{
			// stays null when the request fails
			resultStr = null;
			URL url = null;
			HttpURLConnection urlConn = null;
			DataOutputStream dop = null;
			InputStreamReader in = null;
			
			try
			{
				Logger.logInfo(KGProbe.LOG_TAG, "randomUUID = " + UUID.randomUUID().toString());
				url = new URL(urlStr);
				Logger.logInfo(KGProbe.LOG_TAG, "URL String = " + url);
				urlConn = (HttpURLConnection)url.openConnection();
				urlConn.setDoInput(true);
				urlConn.setDoOutput(true);
				urlConn.setRequestMethod("POST");
				urlConn.setRequestProperty("Content-Type", "application/json");
                urlConn.setRequestProperty("Charset", "utf-8");
                
                dop = new DataOutputStream(urlConn.getOutputStream());
				
				dop.write(postStr.getBytes("utf8"));
                dop.flush();
                dop.close();
				
				in = new InputStreamReader(urlConn.getInputStream());
				BufferedReader buffer = new BufferedReader(in);
				
				String retData = null;
				StringBuffer inputString = new StringBuffer();
				while ((retData = buffer.readLine()) != null)
				{
					inputString.append(retData);
				}
				String str = inputString.toString();
				JSONObject jsonObj = new JSONObject(str);
				// Parsing before re-serializing still checks the reply: a body that is not a JSON
				// object throws and yields null.
				resultStr = jsonObj.toString();
			}catch(Exception e){
				Logger.logError(KGProbe.LOG_TAG, "execute Http Post Error,", e);
			}
			finally
			{
				if (urlConn != null)
				{
					urlConn.disconnect();
				}
				if (in != null)
				{
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						Logger.logError(KGProbe.LOG_TAG, "Close File Error:", e);
					}
				}
				Logger.logInfo(KGProbe.LOG_TAG, "Http Post Finish!");
			}
		}
		
		return resultStr;
	}
}
