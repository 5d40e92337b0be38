/*
 * Exposes a lookup map and the stored user id to page scripts. Only the @JavascriptInterface
 * methods can be reached from JavaScript, and the user-id methods read and write through
 * PrefsStore.
 */
package com.briravio.jsplugin;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.briravio.storage.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class JsPluginForH5 {
	private Map parameterMap = new HashMap();
	private Context context;
	public JsPluginForH5(Context context) {
		this.context = context;
	}
	public JsPluginForH5(Context context,Map parameterMap) {
		this.context = context;
		// A null map keeps the empty default, so getParameter returns null instead of failing.
		if (parameterMap!=null) {
			this.parameterMap = parameterMap;
		}
	}
	@JavascriptInterface
	public String getParameter(String key) {
		return (String)parameterMap.get(key);
	}
	public void setParameterMap(Map parameterMap) {
		this.parameterMap = parameterMap;
	}
	
	@JavascriptInterface
	public String getUserId() {
		return PrefsStore.getUserId(context);
	}
	@JavascriptInterface
	public void setUserId(String uid) {
		PrefsStore.setUserId(context,uid);
	}
	@JavascriptInterface
	public void removeUserId() {
		PrefsStore.removeUserId(context);
	}
}
