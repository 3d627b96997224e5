/*
 * Requests ad display settings over HTTP for one project id and version name, parses the JSON
 * reply and copies five integer settings into AdConfig. The constructor only stores the two query
 * values, and run performs the whole request, so an instance can be handed to a thread.
 */
package ad.sdk.bridge;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 广告配置信息
 * 
 */
public final class AdConfigLoader implements Runnable {
	public final String projectid;
	public final String versionName;

	public AdConfigLoader(String projectid, String versionName) {
		this.projectid = projectid;
		this.versionName = versionName;
	}

	/**
	 * Runs on the thread started by AdConfig.fetchAdConfig and writes the shared static fields of
	 * AdConfig directly.
	 */
	@Override
	public void run() {
		// The server's base address comes from the "adconfig.server" system property.
		String urlAddress = System.getProperty("adconfig.server", "https://app.adconfig.example")
				+ "/game/api/getadinfo?Projectid="
				+ projectid
				+ "&Platform=android&versionName="
				+ versionName;
		InputStream inputStream = null;
		BufferedReader reader = null;
		HttpURLConnection httpConnection = null;
		try {
			// 将URL与参数和需要请求的数据组合起来，相当于是一条HTTP请求
			httpConnection = (HttpURLConnection) new URL(urlAddress).openConnection();
			httpConnection.setRequestMethod("GET");
			// A connect slower than 1.5 s or a read slower than 3 s throws an IOException, which
			// the first catch handles, leaving AdConfig unchanged.
			httpConnection.setConnectTimeout(1500);
			httpConnection.setReadTimeout(3000);
			httpConnection.connect();
			// Any status other than 200 skips parsing, so AdConfig keeps its earlier values.
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConnection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(inputStream,
						"UTF-8"));

				StringBuffer result = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// JSONObject treats the appended line breaks as whitespace, so they do not
					// change the parsed result.
					result.append(line).append("\r\n");
				}
				JSONObject jsonObj = new JSONObject(result.toString());

				// A missing or non-numeric key makes getInt throw. Fields set before that key keep
				// their new values, and the error is only logged by the second catch.
				AdConfig.bannerShowProbability = jsonObj
						.getInt("BannerShowProbability");
				AdConfig.plaqueType = jsonObj.getInt("PlaqueType");
				AdConfig.staticPlaqueProbability = jsonObj
						.getInt("StaticPlaqueProbability");
				AdConfig.plaqueShowProbability = jsonObj
						.getInt("PlaqueShowProbability");
				AdConfig.plaqueVideoProbability = jsonObj
						.getInt("PlaqueVideoProbability");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("dsManager", e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpConnection.disconnect();
		}
	}
}
