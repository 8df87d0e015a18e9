/*
 * Request task that sends parameters over HTTP through the shared JsonHttpClient. It uses POST
 * when the config's enabled flag is set and GET otherwise. Results come back later through
 * HttpCallbackHandler as messages to the given Handler, so the method itself always returns null.
 */
package unnamed;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HttpRequest extends RequestTask
{
  public HttpRequest(String name)
  {
    super(name);
  }

  public Void executeHttp(Handler msgHandler, RequestConfig config, List<RequestParam> params)
  {
    Logger.logInfo("--url name--", config.getUrl());
    // With no parameters, null is passed to the client and no request parameters are sent.
    RequestParams requestParams = null;
    if (CollectionUtils.isNotEmpty(params)) {
      requestParams = new RequestParams();
      for (RequestParam p : params) {
        Logger.logInfo("--key:value--", p.getKey() + ":" + ReflectionToStringBuilder.toString(p.getValue(), ToStringStyle.SHORT_PREFIX_STYLE));
        // Strings use the String overload of RequestParams.put, and other values use the Object
        // overload.
        if ((p.getValue() instanceof String))
          requestParams.put(p.getKey(), p.getValue().toString());
        else
          requestParams.put(p.getKey(), p.getValue());
      }
    }
    // The config must be a BasePathSource. For any other RequestConfig this cast throws, and
    // RequestExecutor turns that into an error message followed by a finish message.
    BasePathSource httpConfig = (BasePathSource)config;
    AsyncHttpResponseHandler handler = new HttpCallbackHandler(this, msgHandler);
    if (httpConfig.enabled)
      JsonHttpClient.post(config.getUrl(), requestParams, handler);
    else {
      JsonHttpClient.get(config.getUrl(), requestParams, handler);
    }
    return null;
  }

  @Override
  public Object execute(Handler msgHandler, RequestConfig config, List<RequestParam> params)
  {
    return executeHttp(msgHandler, config, params);
  }
}
