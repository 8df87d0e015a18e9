/*
 * No-op HttpCallback that ObjectWebHandler uses when the caller passes none, so its callback field
 * is never null.
 */
package unnamed;

import com.google.gson.Gson;

class DefaultObjectCallback
    implements HttpCallback
{
    @Override
    public void onFailure(String url, Exception error, String tag)
    {
    }

    @Override
    public void onSuccess(String url, String json, Gson gson, String tag)
    {
    }
}
