/*
 * Mutable holder of an app's name, URL, version code and logo id. Each setter returns the same
 * object so that create can chain them. logoResId has no setter, so it stays 0 unless the field is
 * assigned directly.
 */
package unnamed;

public class AppConfig {
	public String name;
	public String url;
	public int versionCode;
	/**
	 * The logo's drawable id; 0 keeps the logo of the about layout.
	 */
	public int logoResId;
	
	public static AppConfig create(String name, String url, int versionCode) {
		return new AppConfig().setName(name).setUrl(url).setVersionCode(versionCode);
	}

	public AppConfig setVersionCode(int code) {
		versionCode = code;
		return this;
	}

	public AppConfig setName(String name) {
		this.name = name;
		return this;
	}

	public AppConfig setUrl(String url) {
		this.url = url;
		return this;
	}
}
