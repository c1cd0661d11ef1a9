/*
 * Drives the running app over HTTP on localhost:8080 and reaches its MariaDB database directly,
 * for the integration tests. call sends one request and stores the status, body, Location and
 * session cookie in the instance, so each client keeps its own session across calls. data wraps
 * call for JSON reads that must succeed. signIn gives a logged-in client, and newOperator adds an
 * operator row that such a client can sign in as.
 */
package com.selratra;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.util.StreamUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Calls the app that the build deploys in Jetty within one session, and reaches its database.
 */
public class AdminClient {

	/**
	 * The test classes share this to insert setup rows and to read back generated ids.
	 */
	static final JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(
			"jdbc:mariadb://localhost:3306/selratra", "selratra", "selratra"));
	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Holds only the name=value part of the latest JSESSIONID Set-Cookie and sends it on every
	 * later call; it is null until the server first sets one.
	 */
	private String cookie;
	/**
	 * status, body and location are overwritten by each call, so read them before the next call.
	 */
	int status;
	String body;
	String location;

	static AdminClient signIn(String username, String password) throws IOException {
		AdminClient client = new AdminClient();
		client.call("POST", "/operators/login", map("username", username, "password", password));
		// The body is the assertion message, so a refused login shows the server's answer.
		assertEquals(client.body, 200, client.status);
		return client;
	}

	/**
	 * A new enabled operator of the role, whose password is its username.
	 */
	static String newOperator(Integer roleId) {
		// The nanoTime suffix keeps usernames distinct between runs; the password column gets md5
		// of the username, which is why tests sign in with signIn(username, username).
		String username = "it" + System.nanoTime();
		db.update("insert into operator(username, password, status, operation_role_id) values(?, md5(?), 1, ?)",
				username, username, roleId);
		return username;
	}

	static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		// Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key, and a non-String key throws ClassCastException. LinkedHashMap keeps the given
		// order in the JSON.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Sends the body as JSON and the headers as name, value pairs; returns the JSON answer, or null
	 * for a page.
	 */
	@SuppressWarnings("unchecked")
	Map<String, Object> call(String method, String path, Object json, String... headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
		// Redirects are not followed, so tests can read the Location of a redirect themselves.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(method);
		if (null != cookie) {
			connection.setRequestProperty("Cookie", cookie);
		}
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (null != json) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			// The body has to be written before getResponseCode, which completes the request.
			connection.getOutputStream().write(mapper.writeValueAsBytes(json));
		}
		status = connection.getResponseCode();
		location = connection.getHeaderField("Location");
		for (String setCookie : connection.getHeaderFields().getOrDefault("Set-Cookie", Collections.emptyList())) {
			if (setCookie.startsWith("JSESSIONID=")) {
				// Keeps only the part before the first ';', dropping Path and the other
				// attributes.
				cookie = setCookie.split(";")[0];
			}
		}
		// getInputStream throws for codes of 400 and above, so error bodies are read from
		// getErrorStream, which can be null when there is no body.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		body = null == in ? "" : StreamUtils.copyToString(in, StandardCharsets.UTF_8);
		// Only bodies starting with '{' are parsed, so HTML pages and JSON arrays give null while
		// body still holds the text.
		return body.startsWith("{") ? mapper.readValue(body, Map.class) : null;
	}

	@SuppressWarnings("unchecked")
	<T> T data(String method, String path) throws IOException {
		Map<String, Object> answer = call(method, path, null);
		assertEquals(body, 200, status);
		// The cast to T is unchecked, so a wrong type only fails where the caller uses the value;
		// a non-JSON answer makes answer null and throws here.
		return (T) answer.get("data");
	}
}
