package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * init must run before any preference or path method, since prefsName and the directories are set
 * there.
 */
public class AppSetup {

	public static AppConfig appConfig;

	private static DefaultRequestConfig resourceResolver;
	private static BasePathSource remoteSource;
	private static String prefsName;
	public static String rootDir;
	public static String downloadDir;
	public static ChannelInfo channelInfo;

	public static final String[] DOC_EXTENSIONS = { "doc", "docx", "pdf", "txt", "log", 
		"dot", "dotx", "ppt", "pptx", "pps", "ppsx", "pot", "potx", "xls", "xlsx", "csv", "xlt", "xltx" };
	
	/**
	 * A missing key gives choice 0.
	 */
	public static int getAnimationChoice(Context context) {
		return getPrefs(context).getInt("PRE_KEY_ALTERNATIVE_ANIM_CHOICE", 0);
	}

	public static String getChannelString(Context context, String prefix) {
		return StringUtils.withPrefix(AndroidUtils.getMetaDataString(context, MetaKeys.CHANNEL), prefix);
	}

	public static DefaultRequestConfig getResourceResolver() {
		return resourceResolver;
	}

	public static BadgeView createBadge(Context context, View view) {
		BadgeView badge = new BadgeView(context, view);
		badge.setBadgePosition(2);
		badge.setTextSize(12);
		return badge;
	}

	public static void init(Context context, AppConfig config) {
		appConfig = config;
		// For example, a name of "demo" gives the preferences file "demo_PRE_CONFIG".
		prefsName = appConfig.name + "_" + "PRE_CONFIG";
		rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appConfig.name + File.separator;
		// rootDir already ends with a separator and another is added here, for example
		// ".../demo//download/".
		downloadDir = rootDir + File.separator + "download" + File.separator;
		// mkdirs returns false both on failure and when the folder already exists, and the result
		// is not checked.
		new File(downloadDir).mkdirs();
		initImageLoader(context);
		// Throws when the channel metadata is blank.
		channelInfo = ChannelInfo.getInstance(context);
	}

	/**
	 * The whole history is re-serialised on each call, and commit writes it before returning.
	 */
	public static void addDownloadRecord(Context context, DownloadRecord record) {
		List<DownloadRecord> records = getDownloadHistory(context);
		records.add(record);
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("PRE_KEY_DOWNLOAD_HISTORY_LIST", new Gson().toJson(records));
		editor.commit();
	}

	public static void setSources(DefaultRequestConfig resolver, BasePathSource source) {
		resourceResolver = resolver;
		remoteSource = source;
	}

	public static List<DownloadRecord> getDownloadHistory(Context context) {
		String json = getPrefs(context).getString("PRE_KEY_DOWNLOAD_HISTORY_LIST", null);
		// With no stored value Gson gets null and returns null, so a missing history becomes an
		// empty list.
		List<DownloadRecord> list = new Gson().fromJson(json, new DownloadHistoryTypeToken().getType());
		return list == null ? new ArrayList<DownloadRecord>(0) : list;
	}
	
	public static BasePathSource getRemoteSource() {
		return remoteSource;
	}

	public static DisplayOptionsBuilder createDisplayOptions() {
		return new DisplayOptionsBuilder()
			.showImageOnLoading(DrawableIds.ic_launcher)
			.showImageForEmptyUri(DrawableIds.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.displayer(new DelayedDisplayer(3000));
	}
	
	private static void initImageLoader(Context context) {
	    File cacheDir = DiskCacheUtils.createCacheDir(context.getApplicationContext(), 
			appConfig.name + File.separator + "imageloader/Cache");

	    DisplayOptions options = AppSetup.createDisplayOptions().build();
	    
	    ImageLoaderConfiguration config = new ImageLoaderConfigBuilder(context)
	        .threadPoolSize(3)
	        .displayImageOptions(options)
	        .threadPriority(Thread.NORM_PRIORITY - 2)
	        .useDefaults()
	        .memoryCache(new MemoryCache(2 * 1024 * 1024))
	        .diskCache(new DiskCache(cacheDir, new FileNameGenerator(), 50L * 1024 * 1024, 100))
	        .tasksProcessingType(QueueProcessingType.LIFO)
	        .imageDownloader(new ImageDownloader(context, 5000, 30000))
	        .build();
	    
	    ImageLoader.getInstance().init(config);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
}
