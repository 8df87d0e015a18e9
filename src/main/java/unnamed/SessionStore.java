/*
 * Reads session data from a private preferences file named after the app config name plus
 * _session. The user info is stored as JSON and read back with Gson.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SessionStore {
    private SharedPreferences.Editor          editor;
    private SharedPreferences  preferences;
    private Context            context;

    public SessionStore(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences(AppSetup.appConfig.name + "_session", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public UserInfo getUserInfo() {
        // When nothing is stored the string is null and Gson returns null, so callers must handle
        // a missing user.
        String strUserInfo = this.preferences.getString("KEY_USER_INFO", null);
        Gson gson = new Gson();
        return gson.fromJson(strUserInfo, UserInfo.class);
    }
}
