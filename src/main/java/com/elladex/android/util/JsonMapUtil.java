/*
 * Flattens the top level of a JSON object text into a String-to-String map, turning every value,
 * nested objects and arrays included, into its toString text.
 */
package com.elladex.android.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.elladex.android.log.LogUtil;

/**
 * 这是关于JSON转Map的工具，不用管key是几个，反正转过来就是Map
 *
 */
public final class JsonMapUtil {	
	private static final String TAG = "JsonToSetUtil";
	
	@SuppressWarnings("unchecked")
	public static Map<String, String> jsonToMap(String jsonString) {  
		JSONObject jsonObj;  
		Map<String, String> result =null;
		try {  
			jsonObj = new JSONObject(jsonString);  
			Iterator it = jsonObj.keys();  
			result = new HashMap<String, String>();  
			while (it.hasNext()) {  
				String key = it.next().toString();  
				// Nested values are not expanded: {"a":{"b":1}} maps a to the text {"b":1}.
				String value = jsonObj.get(key).toString();  
				result.put(key, value);  
			}  
		} catch (JSONException e) {  
			// Text that does not parse as a JSON object leaves result null, which is logged and
			// returned.
			e.printStackTrace();  
		}  
		
		LogUtil.log(true, TAG, "【JsonToSetUtil.ToMap()】【jsonMap=" + result + "】");
		
		return result;  
	}

}
