/*
 * Result callback for an HTTP request; both methods receive the request url and its tag.
 */
package unnamed;

import com.google.gson.Gson;

public interface HttpCallback {
    void onSuccess(String url, String response, Gson gson, String tag);

    void onFailure(String url, Exception e, String tag);
}
