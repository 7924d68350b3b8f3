// Stand-in for Twitter's service, at the address twitter4j.properties gives: OAuth 1.0a token
// endpoints, an authorize page that approves at once and redirects to the callback, and
// statuses/update, which keeps what is posted.
package twitter;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.*;

import org.json.JSONObject;

public class TwitterServer {
	public static final List<String> statuses = new CopyOnWriteArrayList<String>();
	private static final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			Properties settings = new Properties();
			settings.load(TwitterServer.class.getResourceAsStream("/twitter4j.properties"));
			URL base = new URL(settings.getProperty("restBaseURL"));
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
			server.createContext("/", TwitterServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		// Requests are told apart by oauth_token alone, and their OAuth signatures are never
		// checked. Twitter rejects a request whose signature does not verify against the consumer
		// and token secrets.
		String path = exchange.getRequestURI().getPath(), token = params.getOrDefault("oauth_token", "");
		String issued = UUID.randomUUID().toString(), body = "";
		String fresh = "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID();
		int status = 200;
		if (path.endsWith("/request_token") && params.containsKey("oauth_callback")) {
			body = fresh;
			callbacks.put(issued, params.get("oauth_callback"));
		} else if (path.endsWith("/authorize") && callbacks.containsKey(token)) {
			String verifier = UUID.randomUUID().toString();
			verifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location",
					callbacks.remove(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			status = 302;
		} else if (path.endsWith("/access_token") && verifiers.remove(token, params.get("oauth_verifier"))) {
			body = fresh + "&user_id=1&screen_name=socialbee";
			accessTokens.add(issued);
		} else if (path.endsWith("/statuses/update.json") && accessTokens.contains(token)) {
			statuses.add(params.get("status"));
			body = "{\"id\":" + statuses.size() + ",\"text\":" + JSONObject.quote(params.get("status")) + "}";
		} else {
			status = 401;
			body = "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
		}
		byte[] bytes = body.getBytes(UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	// The OAuth parameters of the Authorization header, the form body and the query, decoded.
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		return params((header == null ? "" : header.substring(6).replace("\"", "").replace(',', '&'))
				+ "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8) + "&"
				+ exchange.getRequestURI().getRawQuery());
	}

	private static Map<String, String> params(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] keyValue = pair.trim().split("=", 2);
			if (keyValue.length == 2) {
				params.put(keyValue[0], URLDecoder.decode(keyValue[1], UTF_8));
			}
		}
		return params;
	}
}
