/*
 * Lazily builds one ChannelInfo from manifest meta-data (channel, layout and URL) and returns the
 * same instance on every later call. A blank channel stops creation with an exception, while a
 * negative layout is only logged and still stored.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ChannelInfo implements Serializable {
	public String url;
	public String channel;
	public int layout;
	private static ChannelInfo instance;
	
	private ChannelInfo(String channel, String url, int layout) {
		this.channel = channel;
		this.url = url;
		this.layout = layout;
	}
	
	public static ChannelInfo getInstance(Context context) {
		// Only the first call reads meta-data; contexts passed on later calls are ignored.
		if (instance == null) {
			String channel = AndroidUtils.getMetaDataString(context, "MJ_CHANNEL");
			if (StringUtils.isBlank(channel)) {
				throw new RuntimeException("channel blank");
			}
			
			int layout = AndroidUtils.getMetaDataInt(context, "MJ_CHANNEL_LAYOUT");
			// A negative layout does not stop creation; the value is kept as read.
			if (layout < 0) {
				Logger.logError(context, "layout blank");
			}
			
			String url = AndroidUtils.getMetaDataString(context, "MJ_CHANNEL_URL");
			instance = new ChannelInfo(channel, url, layout);
		}
		return instance;
	}
}
