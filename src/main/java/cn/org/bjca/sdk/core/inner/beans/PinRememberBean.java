/*
 * Remembers a PIN together with the time it was saved and how many days it stays usable, and can
 * serialize itself to JSON with Gson. saveTime stamps the current time in the class's date
 * pattern. pinValid later parses that stamp with the same pattern and judges the PIN by whole
 * elapsed hours, removing the stored "savePin" preference once it has lapsed.
 */
package cn.org.bjca.sdk.core.inner.beans;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.Logs;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class PinRememberBean implements Serializable {

	@Expose
	private static final long serialVersionUID = -1790695686836165932L;

	private String pin;

	private String saveTime;

	/**
	 * Being transient, DAY_ONE, DAY_SEVEN and dateFormat are left out of both Gson output and Java
	 * serialization; only pin, saveTime and keepDay are written.
	 */
	public final transient int DAY_ONE = 1;

	public final transient int DAY_SEVEN = 7;

	private final transient String dateFormat = "yyyy-MM-dd HH:mm:ss";

	private  int keepDay = DAY_ONE;

	public String getPin() {
		return pin;
	}
	
	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public int getKeepDay() {
		return keepDay;
	}

	public void setKeepDay(int keepDay) {
		this.keepDay = keepDay;
	}

	public String getGson(){
		return new Gson().toJson(this);
	}
	
	public boolean pinValid() {
		boolean flag = false;
		// A null or empty pin is invalid and returns false without touching preferences.
		if (!TextUtils.isEmpty(this.pin)) {
			long t1;
			long t2;
			try {
				Date date = CommUtils.getDate(dateFormat, getSaveTime());
				t1 = new Date().getTime();
				t2 = date.getTime();
			} catch (Exception e) {
				// A missing or unparsable saveTime makes the PIN invalid but, unlike expiry,
				// leaves the stored preference in place.
				Logs.e("pinValid", e);
				return flag;
			}
			// Whole hours, truncated: with keepDay 1 the limit is 24, so a save 23h59m ago gives
			// 23 and passes, while a save 30 hours ago gives 30 and clears the preference. A
			// saveTime in the future gives a negative t and is rejected the same way.
			long t = (t1 - t2) / 1000 / 60 / 60;
			if (t < (keepDay * 24) && t >= 0) {
				flag = true;
			} else {
				AppPreferences.remove("savePin");
			}
		}
		return flag;
	}

	public void saveTime() {
		this.setSaveTime(CommUtils.getSysTime(dateFormat));
	}
}
