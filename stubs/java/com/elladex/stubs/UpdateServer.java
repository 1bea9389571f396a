// Stand-in for the maker's update and registration server (not to be had): a small local HTTP server on the JDK's
// com.sun.net.httpserver. The app reaches it through FinalHttp's "record.server" system property.
package com.elladex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateServer {
	private static final String VERCHECK_PATH = "/Record/vercheck.do";
	private static final String REGISTER_PATH = "/Record/register.do";
	private static final String APK_PATH = "/file_record/vluyin.apk";

	private HttpServer server;
	private int latestCode = 0;
	private String latestName = "";
	private byte[] apk = new byte[0];
	private final List<String> versionChecks = new ArrayList<String>();
	private final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public synchronized UpdateServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(VERCHECK_PATH, this::verCheck);
		server.createContext(REGISTER_PATH, this::register);
		server.createContext("/Record/version_info.html", this::versionInfo);
		server.createContext("/app/version_info.html", this::versionInfo);
		server.createContext(APK_PATH, this::apkFile);
		server.start();
		return this;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** "http://127.0.0.1:port", the value for the system property record.server. */
	public synchronized String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The newest version this server offers. */
	public synchronized void setLatest(int versionCode, String versionName, byte[] apkBytes) {
		latestCode = versionCode;
		latestName = versionName;
		apk = apkBytes;
	}

	/** The vercode field of every version check received, in order. */
	public synchronized List<String> getVersionChecks() {
		return new ArrayList<String>(versionChecks);
	}

	/** The form fields of every registration received, in order. */
	public synchronized List<Map<String, String>> getRegistrations() {
		return new ArrayList<Map<String, String>>(registrations);
	}

	private void verCheck(HttpExchange ex) throws IOException {
		String vercode = readForm(ex).get("vercode");
		String answer;
		synchronized (this) {
			versionChecks.add(vercode);
			if (Integer.parseInt(vercode) >= latestCode) {
				answer = "0";
			} else {
				answer = "{\"vercode\":\"" + latestCode + "\",\"vername\":\"" + latestName + "\"}";
			}
		}
		send(ex, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private void register(HttpExchange ex) throws IOException {
		Map<String, String> form = readForm(ex);
		synchronized (this) {
			registrations.add(form);
		}
		send(ex, 200, "text/plain; charset=UTF-8", "1".getBytes(StandardCharsets.UTF_8));
	}

	private void versionInfo(HttpExchange ex) throws IOException {
		String html;
		synchronized (this) {
			html = "<html><head><meta charset=\"UTF-8\"></head><body><h3>微录音 " + latestName
					+ "</h3><p>版本号 " + latestCode + "，安装包 " + apk.length + " 字节</p></body></html>";
		}
		send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private void apkFile(HttpExchange ex) throws IOException {
		byte[] bytes;
		synchronized (this) {
			bytes = apk;
		}
		ex.getRequestBody().close();
		send(ex, 200, "application/vnd.android.package-archive", bytes);
	}

	private static Map<String, String> readForm(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
		}
		String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
