// Stand-in for the old Facebook Android SDK's Util: parses a graph answer.
package com.brisavan.socialbee.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// Only "error" is checked; the SDK also checks error_code.
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}
}
