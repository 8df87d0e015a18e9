package unnamed;

import android.os.Handler;

import java.util.List;

public class HttpRequest extends RequestTask
{
  public HttpRequest(String name)
  {
    super(name);
  }

  public Void executeHttp(Handler msgHandler, RequestConfig config, List<RequestParam> params)
  {
    Logger.logInfo("--url name--", config.getUrl());
    jw requestParams = null;
    if (tu.b(params)) {
      requestParams = new jw();
      for (RequestParam p : params) {
        Logger.logInfo("--key:value--", p.getKey() + ":" + uk.b(p.getValue(), ul.d));
        if ((p.getValue() instanceof String))
          requestParams.b(p.getKey(), p.getValue().toString());
        else
          requestParams.a(p.getKey(), p.getValue());
      }
    }
    HttpRequestConfig httpConfig = (HttpRequestConfig)config;
    jh handler = new HttpCallbackHandler(this, msgHandler);
    if (httpConfig.enabled)
      JsonHttpClient.post(config.getUrl(), requestParams, handler);
    else {
      JsonHttpClient.get(config.getUrl(), requestParams, handler);
    }
    return null;
  }

  @Override
  public Object execute(Handler msgHandler, RequestConfig config, List params)
  {
    return executeHttp(msgHandler, config, params);
  }
}
