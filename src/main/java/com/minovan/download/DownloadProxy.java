/*
 * Keeps one named plugin's files up to date. The constructor reads the local versions of all
 * plugins from version.txt in the plugin directory. It then fetches the plugin's latest version,
 * size and zip URL from the versionUrl in JsConfig over a blocking HTTP GET. prepare calls
 * checkUpdate and either reports success at once or, when free space allows, calls
 * onDownloadStart. The caller is then expected to call prepareDownload. That method downloads the
 * zip and unpacks it flat into the plugin directory. On success it records the new version and
 * rewrites version.txt.
 */
package com.minovan.download;

import android.content.Context;
import android.util.Log;

import com.minovan.util.FileUtils;
import com.minovan.util.JsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadProxy {

	private boolean m_isDebug = false;

	private Context m_context = null;
	private String pluginName = null;
	/**
	 * Stays empty when version.txt has no entry for this plugin; checkUpdate then always asks for
	 * a download.
	 */
	private String localVersion = "";
	/**
	 * Stays null unless the server answers 200 with an id matching pluginName.
	 */
	private String latestVersion;
	/**
	 * Stays 0 if the version request fails before the size is parsed.
	 */
	private int pluginSize;

	private String packUrl;

	/**
	 * Holds every plugin's entry, not just this one's, so rewriting version.txt keeps the other
	 * plugins' versions.
	 */
	Map<String, String> m_plugin_versions = new HashMap<String, String>();

	public DownloadProxy(Context context, String pluginName) {
		this.m_context = context;
		this.pluginName = pluginName;
		
		getVersionInfo();
		getPluginVersion();
	}

	private File createDir() {
		return FileUtils.createDir(FileUtils.getFilesDir(m_context), "plugins");
	}

	private void getVersionInfo() {
		// The format is "name:version;" pairs. For example, "map:3;ui:1.2;" gives map to 3 and ui
		// to 1.2, and a pluginName of "UI" matches ignoring case, so localVersion becomes "1.2". A
		// pair that does not split into exactly two parts is skipped.
		File file = new File(getPluginPath() + "version.txt");

		if (file.exists()) {
			try {
				FileInputStream fin = new FileInputStream(file);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				String res = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();

				if (res != null && res != "") {
					String info[] = res.split(";");
					for (int k = 0; k < info.length; k++) {
						String item[] = info[k].split(":");
						if (item.length == 2) {
							m_plugin_versions.put(item[0], item[1]);
							if (item[0].equalsIgnoreCase(pluginName)) {
								localVersion = item[1];
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overwrites the whole file, writing the entries in HashMap order, each followed by ';'.
	 */
	private void flushVersionInfo() {
		File file = new File(getPluginPath() + "version.txt");
		StringBuilder sbuilder = new StringBuilder();
		Iterator iter = m_plugin_versions.keySet().iterator();

		while (iter.hasNext()) {
			String versionKey = (String) iter.next();
			String versionValue = m_plugin_versions.get(versionKey);

			sbuilder.append(versionKey);
			sbuilder.append(":");
			sbuilder.append(versionValue);
			sbuilder.append(";");
		}

		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(sbuilder.toString().getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getPluginVersion() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(JsConfig.getInstance().getJsInfo(this.pluginName).versionUrl);

		try {
			HttpResponse httpResp = httpClient.execute(httpGet);
			int statusCode = httpResp.getStatusLine().getStatusCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				System.out.println("get information 200");
				HttpEntity entity = httpResp.getEntity();
				String strResult = EntityUtils.toString(entity);

				JSONTokener jsonParser = new JSONTokener(strResult);
				JSONObject infoJson = (JSONObject) jsonParser.nextValue();
				String pluginName = infoJson.getString("id");
				// The size and zip URL are stored before the id check, so they are kept even when
				// the id does not match.
				pluginSize = infoJson.getInt("size");
				packUrl = infoJson.getString("zipurl");
				
				// On an id mismatch, latestVersion stays null, and checkUpdate treats that as
				// having no newer version.
				if(!pluginName.equalsIgnoreCase(this.pluginName))
					return;
				latestVersion = infoJson.getString("version");
			} else {
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append("statusNum: ");
				sBuilder.append(statusCode);
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			// Runs on success, on a non-200 status and on an exception, releasing the client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void removeExistPlugin() {
		String[] fileList = JsConfig.getInstance().getJsInfo(pluginName).fileList;
		String savePath = getPluginPath();
		for (int i = 0; i < fileList.length; i++) {
			File file = new File(savePath + fileList[i]);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Returns true only when every listed file exists; an empty file list also returns true,
	 * because i stays 0, which equals the length.
	 */
	private boolean alreadyPluginExist() {
		boolean ret = false;
		String[] fileList = JsConfig.getInstance().getJsInfo(pluginName).fileList;
		String savePath = getPluginPath();
		int i = 0;
		for (i = 0; i < fileList.length; i++) {
			File file = new File(savePath + fileList[i]);
			if (!file.exists()) {
				break;
			}
		}

		if (i >= fileList.length) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns false only when a local version is known, the server version is absent or equal
	 * ignoring case, and all listed files exist. For example, a local version of "1.2" against
	 * "1.3" deletes the listed files and returns true.
	 */
	public boolean checkUpdate() {
		// Without a latest version from the server, the plugin already here is kept.
		if (localVersion != "" && (latestVersion == null || localVersion.equalsIgnoreCase(latestVersion))
				&& alreadyPluginExist()) {
			return false;
		}

		removeExistPlugin();
		return true;
	}

	public void prepare(IDownloadSessionListener downloadHandler) {
		boolean isNeedDownload = checkUpdate();

		if (!isNeedDownload) {
			downloadHandler.onDownloadSuccessed();
			return;
		}

		File dir = createDir();
		long sdcardFreeSpace = FileUtils.getSdcardFreeSpace(dir.getAbsolutePath());
		// When space is short, it logs and returns without calling either listener method.
		if (sdcardFreeSpace <= pluginSize) {
			Log.d("DownloadProxy", "磁盘空间不足！");
			return;
		}
		
		// prepare itself downloads nothing; the caller starts the download after this callback.
		downloadHandler.onDownloadStart();
	}

	public void setPluginVersion() {
		m_plugin_versions.remove(pluginName);
		m_plugin_versions.put(pluginName, latestVersion);
	}

	public boolean downloadPlugin(IDownloadSessionListener listener) {
		if ( m_isDebug ) {
			packUrl = "http://plugins.example:2015/files/plugin_v120.zip";
		}
		
		boolean result = false;
		try {
			// 统一资源
			URL url = new URL(packUrl);

			// 连接类的父类，抽象类
			URLConnection urlConnection = url.openConnection();
			// http的连接类
			HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;

			// 保存文件的地址
			String savePath;
			// The zip is saved next to the unpacked files as "<pluginName>.zip".
			savePath = new StringBuilder().append(getPluginPath()).append(pluginName).append(".zip").toString();

			InputStream is = httpURLConnection.getInputStream();

			File file1 = new File(savePath);
			if (file1.isFile() && file1.exists()) {
				file1.delete();
				file1 = new File(savePath);
			}

			File temp = new File(getPluginPath() + pluginName + File.separator);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			file1.createNewFile();

			byte[] buff = new byte[4096];

			OutputStream os = new FileOutputStream(file1);
			int len;
			while ((len = is.read(buff)) != -1) {
				// Reports the size of this chunk only, so the listener must add the values up to
				// track the total.
				listener.onDownloadProgress(len);
				os.write(buff, 0, len);
			}
			os.flush();
			os.close();

			// unpack every file of the archive flat into the plugin directory
			ZipFile zipFile = new ZipFile(savePath);
			Enumeration<?> entryEnum = zipFile.entries();

			while (entryEnum.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) entryEnum.nextElement();
				if (!zipEntry.isDirectory()) {
					InputStream input = zipFile.getInputStream(zipEntry);
					String zipName = zipEntry.getName();
					// Directory parts are dropped, so "js/lib/a.js" becomes "a.js"; entries with
					// the same base name overwrite each other, and the last one wins.
					int index = zipName.lastIndexOf("/");
					zipName = zipName.substring(index + 1);
					file1 = new File(getPluginPath() + zipName);
					OutputStream fos = new FileOutputStream(file1);

					byte[] block = new byte[1024 * 1024];
					for (int byteRead = input.read(block); byteRead != -1; byteRead = input
							.read(block)) {
						fos.write(block, 0, byteRead);
					}
					fos.close();
					input.close();
				}
			}
			// The archive is deleted once its entries are written.
			File temp1 = new File(savePath);
			temp1.delete();

			result = true;
			// Called only after unpacking; any exception skips it and makes the method return
			// false.
			listener.onDownloadSuccessed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void prepareDownload(IDownloadSessionListener listener) {
		if (downloadPlugin(listener)) {
			setPluginVersion();
			flushVersionInfo();
			// Updates the in-memory version so that a later checkUpdate on this instance compares
			// against the newly installed version.
			localVersion = latestVersion;
		}
	}

	/**
	 * File names are appended directly to this path throughout the class.
	 */
	public String getPluginPath() {
		return FileUtils.getPluginDir(m_context, pluginName);
	}
	
	public int getPluginSize() {
		return pluginSize;
	}
}
