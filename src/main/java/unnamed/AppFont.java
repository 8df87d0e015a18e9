/*
 * Bundled fonts, each copied once from a raw resource to a file under AppSetup.rootDir and then
 * loaded from that file as a Typeface. getTypeface first checks a class-wide soft-reference cache
 * keyed by raw resource id. On a miss or a cleared reference, it calls installFont and reads the
 * file. The cache also serves as the lock, so loads for all constants run one at a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.mj.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

import org.apache.commons.io.IOUtils;

public enum AppFont {

    DIGITAL("digit.ttf", R.raw.digit);

    private AppFont(String file, int rawRes) {
        this.fileName = file;
        this.rawResId = rawRes;
    }

    private String fileName;
    private int rawResId;

    /**
     * Read once at class initialization; fileName is appended directly to it, so the value ends
     * with a separator.
     */
    public static final String fontDir = AppSetup.rootDir + "fonts" + File.separator;

    public void installFont(Context ctx) {
        try {
            File dir = new File(fontDir);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    // If the directory cannot be created, the method shows an error toast and
                    // skips the copy.
                    ToastUtils.showToast(ctx, "建立字体文件夹出错");
                    return;
                }
            }
            File file = new File(fontDir + fileName);
            // An existing file counts as installed whatever its contents; only a missing path
            // triggers the copy.
            boolean needInstall = !(file.isFile() && file.exists());
            if (needInstall) {
                InputStream srcStream = ctx.getResources().openRawResource(rawResId);
                OutputStream targetStream = new FileOutputStream(file);
                try {
                    IOUtils.copy(srcStream, targetStream);
                } catch (IOException e) {
                    // A partly copied file would count as installed next time, so it is removed.
                    file.delete();
                    // The rethrown exception reaches the outer catch, which shows the read-error
                    // toast.
                    throw e;
                } finally {
                    IOUtils.closeQuietly(targetStream);
                    IOUtils.closeQuietly(srcStream);
                }
            }
        } catch (IOException e) {
            ToastUtils.showToast(ctx, "读取字体文件出错");
            e.printStackTrace();
        }
    }

    /**
     * @return the typeface, NULL if it could not be loaded
     */
    public Typeface getTypeface(Context ctx) {
        synchronized (typefaceCache) {
            boolean containsKey = typefaceCache.containsKey(rawResId);
            if (containsKey) {
                SoftReference<Typeface> softRef = typefaceCache.get(rawResId);
                // A cleared soft reference is treated like a miss, and the font is reloaded.
                if (softRef != null && softRef.get() != null) {
                    return softRef.get();
                }
            }
            try {
                // if we haven't a font cache, we need to install it
                installFont(ctx);
                Typeface typeface = Typeface.createFromFile(fontDir + fileName);
                SoftReference<Typeface> softReference = new SoftReference<Typeface>(typeface);
                typefaceCache.put(rawResId, softReference);
            } catch (Exception e) {
                // Any exception from installing or creating the typeface is logged under the
                // enum's class name and produces null.
                Logger.logError(getClass(), "Could not get typeface '" + fileName
                        + "' because " + e.getMessage());
                return null;
            }
            return typefaceCache.get(rawResId).get();
        }
    }

    /**
     * Shared by all constants and keyed by raw resource id; a typeface stays cached until memory
     * pressure clears its soft reference.
     */
    private final static Hashtable<Integer, SoftReference<Typeface>> typefaceCache = new Hashtable<Integer, SoftReference<Typeface>>();
}
