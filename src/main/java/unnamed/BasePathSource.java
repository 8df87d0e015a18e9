/*
 * Request configuration built from a base path plus an optional relative path. getUrl joins the
 * two, and requests are created as HttpRequest objects.
 */
package unnamed;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class BasePathSource implements Serializable, RequestConfig {
	public boolean enabled = true;
	// always ends with "/"
	public String basePath;
	public String path;

	public BasePathSource(String basePath) {
		// Adds the trailing slash only when it is missing, so "a/b" and "a/b/" both become "a/b/".
		this.basePath = StringUtils.endsWith(basePath, "/") ? basePath : basePath + "/";
	}

	public static BasePathSource create(String domain) {
		return new BasePathSource(domain);
	}
	
	@Override 
	public RequestTask createRequest(String name) {
		return new HttpRequest(name);
	}
	
	@Override 
	public String getNamespace() {
		return null;
	}
	
	@Override 
	public String getUrl() {
		// join with no separator concatenates the parts and treats null as empty, so basePath "a/"
		// with path "x" gives "a/x", and with a null path gives "a/".
		return StringUtils.join(new String[]{basePath, path});
	}

	public BasePathSource setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}
}
