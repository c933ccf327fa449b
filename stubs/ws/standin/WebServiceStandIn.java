// Stand-in for the app's JSON web service (its hosts can not be reached here): a small HTTP server
// on 127.0.0.1 that answers android/data.svc/<Method> from data/service.json and the request,
// serves images/<name> from data/, and records every call so a run can read what arrived.
// Compiled for tests and the start example only, never into the app.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each request goes through handle, which takes the method name from the path (an image keeps its
 * "images/<name>" path, and anything outside the service path gets an empty name). It records that
 * name with the query or body under the instance lock, then replies with the file or with answer's
 * text. A method that answer does not know gives 404, and any exception gives 500. Port 0 lets the
 * system pick a free port, which baseUrl reads back. received filters the recorded calls by method
 * name.
 */
public class WebServiceStandIn {
	private static final File DATA = new File("stubs/ws/data");
	private static final String SERVICE = "/android/data.svc/";

	private final HttpServer server;
	private final JSONObject data;
	private final List<String[]> calls = new ArrayList<String[]>();

	public WebServiceStandIn() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "service.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	// The base the app's ws.url setting takes
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	// The query (GET) or body (POST) of each call of the method so far
	public synchronized List<String> received(String method) {
		List<String> result = new ArrayList<String>();
		for (String[] call : calls) {
			if (call[0].equals(method)) {
				result.add(call[1]);
			}
		}
		return result;
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			boolean image = path.startsWith("/images/");
			String method = image ? path.substring(1) : path.startsWith(SERVICE) ? path.substring(SERVICE.length()).replace("/", "") : "";
			String request = exchange.getRequestMethod().equals("POST")
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
			synchronized (this) {
				calls.add(new String[] { method, request });
			}
			if (image) {
				File file = new File(DATA, method);
				reply(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
				return;
			}
			String answer = answer(method, request);
			reply(exchange, answer == null ? 404 : 200, (answer == null ? "Unknown method " + method : answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception ex) {
			try {
				reply(exchange, 500, ex.toString().getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private String answer(String method, String request) throws Exception {
		switch (method) {
		case "GetCreditUnionUpdates": {
			Map<String, String> query = query(request);
			String date = query.getOrDefault("date", "");
			int returnCount = Integer.parseInt(query.getOrDefault("returnCount", "0"));
			List<JSONObject> newer = new ArrayList<JSONObject>();
			JSONArray all = data.getJSONArray("creditUnions");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("LastUpdated").compareTo(date) > 0) {
					newer.add(all.getJSONObject(i));
				}
			}
			newer.sort((a, b) -> a.optString("LastUpdated").compareTo(b.optString("LastUpdated")));
			// returnCount 0 asks for all of them
			return new JSONArray(returnCount > 0 && newer.size() > returnCount ? newer.subList(0, returnCount) : newer).toString();
		}
		case "GetServerSettings":
			return data.getJSONArray("settings").toString();
		case "GetInactiveArticles":
			return JSONObject.quote(data.getString("inactiveArticles"));
		case "LogDirectClick":
		case "CallDealer":
			return "true";
		case "LogError":
		case "LogUserFeedBack":
			return new JSONObject().put(method + "Result", "true").toString();
		case "ResetPassword": {
			String email = new JSONObject(request).optString("email");
			boolean known = false;
			JSONArray accounts = data.getJSONArray("accounts");
			for (int i = 0; i < accounts.length(); i++) {
				known |= accounts.getString(i).equalsIgnoreCase(email);
			}
			return new JSONObject().put("ResetPasswordResult", known + "").toString();
		}
		case "SendQuote": {
			JSONObject quote = new JSONObject(request);
			String html = "<html><body><h2>Quote request sent</h2><p>Thank you, " + quote.optString("firstName") + " "
					+ quote.optString("lastName") + ". Dealer " + quote.optString("clientId") + " will answer your request for vehicle "
					+ quote.optString("vehicleId") + " at " + quote.optString("email") + ".</p></body></html>";
			return new JSONObject().put("SendQuoteResult", html).toString();
		}
		default:
			return null;
		}
	}

	private static Map<String, String> query(String rawQuery) throws Exception {
		Map<String, String> result = new HashMap<String, String>();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				result.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return result;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}
}
