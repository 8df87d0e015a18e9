package unnamed;

import com.google.gson.Gson;

class DefaultObjectCallback
    implements HttpCallback
{
    DefaultObjectCallback(ObjectWebHandler handler)
    {
    }

    @Override
    public void onFailure(String operationName, Exception error, String tag)
    {
    }

    @Override
    public void onSuccess(String json, String operationName, Gson gson, String tag)
    {
    }
}
