// Stand-in for Facebook's service and its old Android SDK (a sign-in service, not rebuilt):
// authorize approves at once, and the graph is kept in memory.
package com.brisavan.socialbee.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public static final Map<String, JSONObject> graph = new ConcurrentHashMap<String, JSONObject>();

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		listener.onComplete(new Bundle());
	}

	/**
	 * Only drops the token and returns "true". The SDK's logout also clears cookies and asks the
	 * server to expire the session, returning the server's answer.
	 */
	public String logout(Context context) {
		accessToken = null;
		return "true";
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		try {
			JSONObject node = graph.get(graphPath);
			if (accessToken != null && httpMethod.equals("POST") && graphPath.equals("me/feed")) {
				String id = UUID.randomUUID().toString();
				graph.put(id, new JSONObject().put("id", id).put("message", params.getString("message")));
				node = new JSONObject().put("id", id);
			} else if (accessToken == null || node == null) {
				node = new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
						.put("message", accessToken == null ? "No active access token." : "Unknown path."));
			}
			return node.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
