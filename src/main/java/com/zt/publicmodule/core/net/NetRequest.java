/*
 * A Volley request that sends either form fields or a raw UTF-8 string body and parses every reply
 * into a NetResponseResult. The constructor fixes the method and payload: a URL alone gives a GET,
 * a Map or String[][] gives a POST with form fields plus v and platformType, and a String or
 * JSONObject gives a POST with a prebuilt body. getBody and getBodyContentType use the entity when
 * it is present and otherwise fall back to Volley's form encoding of getParams. Parsed results go
 * to the NetCallback, which also receives errors as the ErrorListener.
 */
package com.zt.publicmodule.core.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zt.publicmodule.core.util.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest extends Request {
	/**
	 * The same object as the error listener passed to super, so one NetCallback receives both
	 * outcomes.
	 */
	private Response.Listener<NetResponseResult> listener;
	private Map<String, String> params;
	private HttpEntity body;

	public NetRequest(String url, NetCallback listener) {
		// ServerAddress.of transforms every URL before Volley sees it.
		super(Method.GET, ServerAddress.of(url), listener);
		this.listener = listener;
		Log.e("xwd","requext url="+url);
	}

	public NetRequest(String url, Map<String, String> params,
                      NetCallback listener) {
		super(Method.POST, ServerAddress.of(url), listener);
		this.listener = listener;
		this.params = params;

		if (this.params == null) {
			this.params = new HashMap<>();
		}
		// Writes into the caller's map, so the map passed in gains these two keys.
		this.params.put("v", AppPrefs.getAppVersionCode());
		this.params.put("platformType", "1");
	}
	
	public NetRequest(String url, String params,
			NetCallback listener) {
		super(Method.POST, ServerAddress.of(url), listener);
		this.listener = listener;
		try {
			// An encoding failure only logs, leaving body null; getParams then returns super's
			// parameters because params is null too.
			this.body = new StringEntity(params,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			VolleyLog.e("UnsupportedEncodingException");
		}
	}
	
	public NetRequest(String url, JSONObject params,
			NetCallback listener) {
		super(Method.POST, ServerAddress.of(url), listener);
		this.listener = listener;
		try {
			this.body = new StringEntity(params.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			VolleyLog.e("UnsupportedEncodingException");
		}
	}

	public NetRequest(String url, String[][] params, NetCallback listener) {
		super(Method.POST, ServerAddress.of(url), listener);
		this.listener = listener;
		this.params = new HashMap<>();
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				String[] p = params[i];
				// Each row is [key, value] and must have at least two entries; a repeated key
				// keeps the last value.
				this.params.put(p[0], p[1]);
			}
		}
		// Overrides any "v" already present, including the one doRequest merges in.
		this.params.put("v", AppPrefs.getAppVersionCode());
		this.params.put("platformType", "1");

	}
	
	@Override
	protected Response<NetResponseResult> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// The charset is read from the response's Content-Type header.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Both decode and JSON errors become ParseError, which NetCallback maps to
			// jsonErrorMsg.
			return Response.success(NetResponseResult.parse(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	protected void deliverResult(NetResponseResult jo) {
		listener.onResponse(jo);
	}

	@Override
	protected void deliverResponse(Object response) {
		// parseNetworkResponse only yields NetResponseResult on success, so this cast matches what
		// Volley delivers.
		deliverResult((NetResponseResult)response);
	}

	@Override
	protected String getParamsEncoding() {
		return super.getParamsEncoding();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            return super.getParams();

        }
        return params;
    }


	@Override
	public String getBodyContentType() {
		if(body == null){
			return super.getBodyContentType();
		}
		// The content type comes from the StringEntity, set by its charset constructor.
		return body.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		 if(body == null){
			 return super.getBody();
		 }
		 ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		 try {
			 body.writeTo(byte_out);
		 } catch (IOException e) {
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		 } 
		 return byte_out.toByteArray();
	}
}
