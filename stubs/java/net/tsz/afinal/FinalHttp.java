// Stand-in for afinal's net.tsz.afinal.FinalHttp (the afinal library is not served): real HTTP over HttpURLConnection
// on a background thread, callbacks on the main looper. A URL whose host is the app's fixed server 203.0.113.10 has its
// scheme, host and port replaced by the system property "record.server" (e.g. "http://127.0.0.1:8123") when it is set.
package net.tsz.afinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final String TAG = "FinalHttp";
	/** The app's fixed server host, pointed elsewhere by the system property below. */
	private static final String FIXED_HOST = "203.0.113.10";
	private static final String SERVER_PROPERTY = "record.server";
	private static final int TIMEOUT_MS = 10000;
	/** onLoading is called at most once per this many milliseconds, plus once at the start and at the end. */
	private static final long LOADING_RATE_MS = 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** POSTs params form-encoded; onSuccess gets the body text (a String). */
	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		// Each call starts its own thread, whereas afinal runs its requests on a shared thread
		// pool.
		new Thread(() -> runPost(serverUrl(url), params, cb), "FinalHttp-post").start();
	}

	/**
	 * GETs url into target (a leading /sdcard stands for the external storage directory, as on a device);
	 * onLoading reports progress, onSuccess gets the File. isResume is false at every call, so a download
	 * always starts anew.
	 */
	public void download(final String url, String target, boolean isResume, final AjaxCallBack<File> callBack) {
		// isResume is ignored here, whereas afinal, given true, resumes from the existing file's
		// length with a Range header.
		final File file = localFile(target);
		new Thread(() -> runDownload(serverUrl(url), file, callBack), "FinalHttp-download").start();
	}

	private void runPost(String url, AjaxParams params, AjaxCallBack<Object> cb) {
		HttpURLConnection conn = null;
		try {
			byte[] body = params.getParamString().getBytes(StandardCharsets.UTF_8);
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				fail(cb, new IOException("HTTP " + code), conn.getResponseMessage());
				return;
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				copy(in, text);
			}
			final String result = new String(text.toByteArray(), StandardCharsets.UTF_8);
			Log.d(TAG, "post " + url + " -> " + result);
			mainHandler.post(() -> cb.onSuccess(result));
		} catch (IOException | RuntimeException e) {
			fail(cb, e, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void runDownload(String url, File file, AjaxCallBack<File> cb) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			int code = conn.getResponseCode();
			if (code >= 300) {
				fail(cb, new IOException("HTTP " + code), conn.getResponseMessage());
				return;
			}
			long current = 0;
			long total = conn.getContentLengthLong();
			File dir = file.getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			loading(cb, total, current);
			long lastReport = System.nanoTime();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.nanoTime();
					if ((now - lastReport) / 1000000L >= LOADING_RATE_MS) {
						lastReport = now;
						loading(cb, total, current);
					}
				}
			}
			loading(cb, total < 0 ? current : total, current);
			Log.d(TAG, "download " + url + " -> " + file + " (" + current + " bytes)");
			mainHandler.post(() -> cb.onSuccess(file));
		} catch (IOException | RuntimeException e) {
			fail(cb, e, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loading(AjaxCallBack<?> cb, long total, long current) {
		mainHandler.post(() -> cb.onLoading(total, current));
	}

	private void fail(AjaxCallBack<?> cb, Throwable t, String msg) {
		Log.w(TAG, "request failed: " + t + " " + msg);
		mainHandler.post(() -> cb.onFailure(t, msg));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	/** The URL with the fixed server's scheme://host[:port] replaced by record.server when that is set. */
	private static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null) {
			return url;
		}
		try {
			URL u = new URL(url);
			if (!FIXED_HOST.equals(u.getHost())) {
				return url;
			}
			// Only the path and query that getFile returns follow the record.server prefix, so any
			// fragment is dropped, whereas afinal sends the URL unchanged.
			return server + u.getFile();
		} catch (IOException e) {
			return url;
		}
	}

	/** A target under /sdcard goes to the external storage directory, which /sdcard names on a device. */
	private static File localFile(String target) {
		String path = new File(target).getPath();
		if (path.equals("/sdcard") || path.startsWith("/sdcard/")) {
			return new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard".length()));
		}
		return new File(path);
	}
}
