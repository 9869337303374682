package de.db;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Sends the params url-encoded with the given method (POST: as the form body) and returns the
	 * reply as a JSONObject; an empty one when the request or the parse fails.
	 */
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			String query = "";
			for (NameValuePair param : params) {
				query += (query.isEmpty() ? "" : "&")
						+ URLEncoder.encode(param.getName(), "UTF-8") + "="
						+ URLEncoder.encode(param.getValue(), "UTF-8");
			}
			if (!method.equals("POST")) {
				url += "?" + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setRequestMethod(method);
			if (method.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream body = connection.getOutputStream();
				body.write(query.getBytes("UTF-8"));
				body.close();
			}
			return new JSONObject(new String(connection.getInputStream()
					.readAllBytes(), "UTF-8"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}
}
