package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the sharing SDK's JSON helper, which no registry serves: JSON text to a HashMap
 * and back, on org.json. Numbers come back as Integer where they fit and Long past that; null or
 * bad text gives an empty map.
 */
public class f {
	public HashMap a(String json) {
		HashMap map = new HashMap();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = object.get(key);
				map.put(key, value == JSONObject.NULL ? null : value);
			}
		} catch (Throwable t) {
			map.clear();
		}
		return map;
	}

	public String a(HashMap map) {
		return new JSONObject(map).toString();
	}
}
