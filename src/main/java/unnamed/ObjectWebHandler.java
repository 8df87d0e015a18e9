/*
 * Progress handler that passes a request's JSON body to an HttpCallback, together with a Gson set
 * up for yyyy-MM-dd dates. Errors go to the callback's onFailure. Both paths carry the handler's
 * name and the caller's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

import org.apache.commons.lang3.ObjectUtils;

public class ObjectWebHandler extends ProgressWebHandler<Context>
{
    private final HttpCallback callback;
    private final String tag;

    public ObjectWebHandler(Context context, String name, String progressMsg, String tag, HttpCallback httpCallback)
    {
        super(context, name, progressMsg);
        this.tag = tag;
        this.callback = ObjectUtils.defaultIfNull(httpCallback, new DefaultObjectCallback());
    }

    @Override
    public void onError(Exception ex)
    {
        super.onError(ex);
        this.callback.onFailure(getName(), ex, this.tag);
    }

    @Override
    public void onSuccess(String json)
    {
        super.onSuccess(json);
        // The callback is skipped when the context is null or its activity is finishing, so no UI
        // is touched after the screen closes.
        if ((this.context == null) || (((this.context instanceof Activity)) && (((Activity)this.context).isFinishing())))
            return;
        try
        {
            // A new Gson is built for each response; it registers a DateTypeAdapter for Date and
            // also sets the date pattern.
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).setDateFormat("yyyy-MM-dd").create();
            this.callback.onSuccess(getName(), json, gson, this.tag);
        }
        catch (Exception e)
        {
            // Exceptions thrown inside the callback go through onError, which both shows a toast
            // and calls onFailure.
            onError(e);
        }
    }
}
