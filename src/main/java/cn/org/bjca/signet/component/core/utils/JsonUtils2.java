/*
 * Wraps Gson so that failures never throw. Parsing returns null on any exception, including a null
 * input whose trim fails inside the try, and serializing falls back to "{}".
 */
package cn.org.bjca.signet.component.core.utils;

import android.util.Log;

import com.google.gson.Gson;

public final class JsonUtils2 {

	public static <T> T fromJson2(String jsonStr, Class<T> clz) {
		T res = null;
		try {
			res = new Gson().fromJson(jsonStr.trim(), clz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String toJson2(Object obj) {
		String res = "{}";
		try {
			res = new Gson().toJson(obj);
		} catch (Exception e) {
			Log.e("JSONERR",String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

		return res;
	}
}
