package com.example.applockdemo.ui;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL's body as text for Exitapp's more-apps list.
 */
public class ServiceHandler
{

	/**
	 * The body of a GET of url, or null when the call fails.
	 */
	public String makeServiceCall(String url, int method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Every call is a GET; the method argument is not read.
			connection.setRequestMethod("GET");
			// Any status but 200, other 2xx codes included, gives null just as a failed call does.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
			}
			in.close();
			// The body is read as UTF-8, whatever charset the response names.
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.w("ServiceHandler", "Call failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
