/*
 * Holds process-wide app state in static fields, which init fills. It stores the AppConfig,
 * derives the preferences file name and storage directories from the config name, sets up the
 * global image loader and then loads ChannelInfo. Every method that reads preferences, download
 * history included, needs init to have run first, because getPrefs uses the derived file name.
 * setSources stores a request resolver and a remote source for the two getters. Download history
 * is one JSON array under a single preferences key and is rewritten whole on each add.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;
import com.mj.android.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppSetup {

	public static AppConfig appConfig;

	private static DefaultRequestConfig resourceResolver;
	private static BasePathSource remoteSource;
	private static String prefsName;
	public static String rootDir;
	public static String downloadDir;
	public static ChannelInfo channelInfo;

	/**
	 * Extensions are lowercase and carry no leading dot.
	 */
	public static final String[] DOC_EXTENSIONS = { "doc", "docx", "pdf", "txt", "log", 
		"dot", "dotx", "ppt", "pptx", "pps", "ppsx", "pot", "potx", "xls", "xlsx", "csv", "xlt", "xltx" };
	
	/**
	 * Gives 0 when no choice has been stored yet.
	 */
	public static int getAnimationChoice(Context context) {
		return getPrefs(context).getInt("PRE_KEY_ALTERNATIVE_ANIM_CHOICE", 0);
	}

	/**
	 * With channel meta-data "abc" and prefix "x_" this returns "x_abc"; a value that already
	 * starts with "x_" comes back unchanged, and a null channel comes back null.
	 */
	public static String getChannelString(Context context, String prefix) {
		return StringUtils.prependIfMissing(AndroidUtils.getMetaDataString(context, MetaKeys.CHANNEL), prefix);
	}

	public static DefaultRequestConfig getResourceResolver() {
		return resourceResolver;
	}

	/**
	 * Only the text size has a stated meaning here; the badge is attached to the given view
	 * through the BadgeView constructor.
	 */
	public static BadgeView createBadge(Context context, View view) {
		BadgeView badge = new BadgeView(context, view);
		badge.setBadgePosition(2);
		badge.setTextSize(12);
		return badge;
	}

	/**
	 * appConfig must be assigned first, because prefsName, rootDir and the image-loader cache path
	 * are all built from appConfig.name; with name "demo", prefsName becomes "demo_PRE_CONFIG".
	 */
	public static void init(Context context, AppConfig config) {
		appConfig = config;
		prefsName = appConfig.name + "_" + "PRE_CONFIG";
		rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appConfig.name + File.separator;
		downloadDir = rootDir + File.separator + "download" + File.separator;
		new File(downloadDir).mkdirs();
		// The image loader is set up before ChannelInfo is read, so a blank channel makes init
		// throw after the loader is already configured.
		initImageLoader(context);
		channelInfo = ChannelInfo.getInstance(context);
	}

	/**
	 * Reads the full stored list, appends the record and writes the whole list back as JSON. Equal
	 * records are not merged, so adding the same one twice stores it twice. commit writes
	 * synchronously before returning.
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

	/**
	 * A missing key leaves json null, which Gson turns into null; that case becomes an empty list,
	 * so callers never get null back.
	 */
	public static List<DownloadRecord> getDownloadHistory(Context context) {
		String json = getPrefs(context).getString("PRE_KEY_DOWNLOAD_HISTORY_LIST", null);
		// The TypeToken subclass carries the List<DownloadRecord> element type that Gson needs to
		// build records rather than untyped maps.
		List<DownloadRecord> list = new Gson().fromJson(json, new DownloadHistoryTypeToken().getType());
		return list == null ? new ArrayList<DownloadRecord>(0) : list;
	}
	
	public static BasePathSource getRemoteSource() {
		return remoteSource;
	}

	/**
	 * Returns the builder unbuilt so callers can override single options before build. The fade-in
	 * lasts 3000 ms, and the launcher icon shows both while loading and for an empty URI.
	 */
	public static DisplayImageOptions.Builder createDisplayOptions() {
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(3000));
	}
	
	/**
	 * Builds the one global ImageLoader configuration. It uses 3 download threads at priority
	 * NORM_PRIORITY - 2 (that is 3), a 2 * 1024 * 1024 = 2,097,152-byte memory cache, and LIFO
	 * order so the newest requests load first. The downloader gets a 5000 ms connect and 30000 ms
	 * read timeout. createDisplayOptions supplies the defaults.
	 */
	private static void initImageLoader(Context context) {
	    // The cache lives in a per-app folder named after appConfig.name, so apps with different
	    // names keep separate image caches.
	    File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), 
			appConfig.name + File.separator + "imageloader/Cache");

	    DisplayImageOptions options = AppSetup.createDisplayOptions().build();
	    
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	        .threadPoolSize(3)
	        .defaultDisplayImageOptions(options)
	        .threadPriority(Thread.NORM_PRIORITY - 2)
	        .denyCacheImageMultipleSizesInMemory()
	        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
	        .diskCache(createDiskCache(cacheDir))
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
	        .build();
	    
	    ImageLoader.getInstance().init(config);
	}

	/**
	 * Limits the disk cache to 50L * 1024 * 1024 = 52,428,800 bytes and 100 files, with file names
	 * hashed by MD5. An IOException is rethrown unchecked, so a cache that cannot be opened makes
	 * init fail.
	 */
	private static DiskCache createDiskCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50L * 1024 * 1024, 100);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * prefsName is only set by init, so this must not be called before init.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
}
