/*
 * Captures the generic type List<DownloadRecord> so Gson can rebuild stored download history as
 * typed records.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DownloadHistoryTypeToken extends TypeToken<List<DownloadRecord>> {}
