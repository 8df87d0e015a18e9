/*
 * Static Android helpers with no shared state: unit conversion, building and launching view
 * intents for files, downsampling bitmaps, reading the app's package and manifest data, and small
 * version-guarded view and storage checks. openFile is the one chained path. It rejects non-files,
 * asks getIntentForUri for a special-cased intent, falls back to a generic view intent typed by
 * getMimeType, and then starts the activity. getIntentForUri consults isAppInstalled before it
 * targets a specific document viewer. The package and metadata readers catch their failures and
 * return default values instead of throwing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.FileNameMap;
import java.net.URLConnection;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class AndroidUtils {
    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel for positive
     * input through the +0.5 before truncation; for example, 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Chooses a special intent by the lowercased text after the last dot in the URI path.
     * Extensions listed in AppSetup.DOC_EXTENSIONS open in one fixed external app, but only when
     * it is installed. Apk files get a package-install view intent. Any other extension, including
     * a path with no dot, yields null, so the caller must fall back.
     */
    public static Intent getIntentForUri(Context context, Uri uri) {
        String path = uri.getPath();
        String extension = StringUtils.lowerCase(StringUtils.substringAfterLast(path, "."));
        if (ArrayUtils.contains(AppSetup.DOC_EXTENSIONS, extension)) {
            // The document intent names an explicit component and resolves only to this package;
            // when the package is absent the method returns null rather than a generic intent.
            String officePkg = "cn.wps.moffice_eng";
            if(isAppInstalled(context,officePkg)) {
                return new Intent().setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
                .setClassName(officePkg, "cn.wps.moffice.documentmanager.PreStartActivity2");
            }else
                return null;
        } else if(StringUtils.equals(extension, "apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the intent be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        }
        return null;
    }

    /**
     * Returns null without starting anything when the file is missing or is not a regular file;
     * otherwise it starts the intent and returns it.
     */
    public static Intent openFile(Context context, File file) {
        Intent intent = null;
        Uri uri = null;
        if(!file.exists() || !file.isFile())
            return null;
        uri = Uri.fromFile(file);
        intent = AndroidUtils.getIntentForUri(context, uri);
        // A null from getIntentForUri falls back to a generic ACTION_VIEW typed by the file
        // extension; this includes a document whose viewer app is not installed.
        if(intent == null) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            try {
                // The MIME lookup runs on the file's URL path; if this block throws, the intent
                // keeps its action and flag but has no data, and it is still started.
                String path = file.toURI().toURL().getPath();
                String type = AndroidUtils.getMimeType(path);
                intent.setDataAndType(uri, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
        return intent;
    }

    /**
     * Re-encodes the bitmap as JPEG, then decodes it again with downsampling so that the longer
     * side lands roughly within maxWidth or maxHeight; the returned bitmap is RGB_565 and has no
     * alpha.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, float maxHeight, float maxWidth) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        // Integer division gives KiB, so any output over 1024 KiB (1 MiB) is re-encoded at quality
        // 50 into the cleared stream.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only pass: decodeStream returns no bitmap but fills outWidth and
        // outHeight. It also consumes the stream, which is why a fresh stream is built before the
        // real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        // 按照图片的长宽来计算出需要压缩的倍数
        if ((width > height) && (width > maxWidth)) {
            // Worked case: a 2000x1000 image with maxWidth 480 gives (int)(2000/480) = 4. Square
            // images, and images already within bounds, keep sample 1.
            sample = (int) (options.outWidth / maxWidth);
        } else if ((width < height) && (height > maxHeight)) {
            sample = (int) (options.outHeight / maxHeight);
        } else {
            sample = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so a sample of 3 acts as 2. The
        // guard maps a non-positive result, which a negative maximum produces, to 1.
        options.inSampleSize = sample > 0 ? sample : 1;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, options);
        return bitmap;
    }

    /**
     * Returns the app's versionName, or an empty string if the package lookup throws.
     */
    public static String getVersionName(Context ctx) {
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up the type by the extension in the path and returns null for an extension it does not
     * know.
     */
    public static String getMimeType(String url) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(url);
    }

    /**
     * TargetApi silences the lint new-API warning for setBackground, which the runtime SDK check
     * below guards.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setViewBackground(View view, Drawable drawable) {
        int sdk = getSdkVersion();
        // setBackground first appears in JELLY_BEAN; older releases use setBackgroundDrawable.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static boolean isExternalStorageMounted() {
        // Returns true only for the mounted read-write state; a read-only mount counts as not
        // mounted.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A null or empty name returns false at once. A lookup that throws, as it does for an
     * uninstalled package, leaves pkgInfo null and also yields false.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        ApplicationInfo pkgInfo = null;
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }
        try {
            pkgInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (Exception e) {
        }
        if (pkgInfo != null) {
            return true;
        }
        return false;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pkgInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null when the key is absent, and also when the manifest has no meta-data bundle,
     * because the resulting exception is swallowed.
     */
    public static String getMetaDataString(Context context, String name) {
        String msg = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(name);
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * Returns -1 both when the key is absent and when reading fails, so a stored -1 cannot be told
     * apart from either case.
     */
    public static int getMetaDataInt(Context context, String name) {
        int i = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            i = appInfo.metaData.getInt(name, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Clears ViewConfiguration's permanent menu key flag so the overflow menu is shown.
     *
     * @param ctx      the context
     */
    public static void disableMenuKey(final Context ctx) {
        try {
            final ViewConfiguration config = ViewConfiguration.get(ctx);
            // The field is private, so it is found by name and made accessible; if it does not
            // exist, the exception is caught below and nothing changes.
            final Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
