/*
 * Collects one request's settings through chained setters and turns them into a RequestExecutor in
 * build(). build picks the config by namespace, has that config create the request by name, and
 * adds the handler and the parameters. setUrl has to be called before build, since build reads the
 * url and namespace it sets.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds one request. A null namespace makes an HTTP request, any other a SOAP call whose method
 * is the request's name.
 */
public class RequestBuilder {

    private final Context context;
    private final List<RequestParam> params = new ArrayList<RequestParam>();
    private String name;
    private String url;
    private String namespace;
    private String tag;
    private String progressMessage;
    private HttpCallback listener;
    private WebHandler handler;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder addParam(String key, Object value) {
        params.add(new RequestParam(key, value));
        return this;
    }

    public RequestBuilder setUrl(String url) {
        // The one-argument form uses the url as the request's name and a null namespace, so build
        // makes a plain HTTP request.
        return setUrl(url, url, null);
    }

    public RequestBuilder setUrl(String name, String url, String namespace) {
        this.name = name;
        this.url = url;
        this.namespace = namespace;
        return this;
    }

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setListener(HttpCallback listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        return this;
    }

    public RequestBuilder setHandler(WebHandler handler) {
        this.handler = handler;
        return this;
    }

    public RequestExecutor build() {
        RequestConfig config;
        if (namespace == null) {
            // The last path segment is the source's path, so getUrl() gives the url back unchanged;
            // a url with no path ("http://host:port") is all base path, and gets a "/" after it.
            boolean noPath = StringUtils.indexOf(url, '/', StringUtils.indexOf(url, "//") + 2) < 0;
            BasePathSource source = BasePathSource.create(noPath ? url : StringUtils.substringBeforeLast(url, "/"));
            source.path = noPath ? "" : StringUtils.substringAfterLast(url, "/");
            config = source;
        } else {
            config = new DefaultRequestConfig(url, namespace);
        }
        // A handler given to setHandler replaces the default one. In that case the name, progress
        // message, tag and listener set on this builder reach no handler.
        WebHandler webHandler = handler != null ? handler
                : new ObjectWebHandler(context, name, progressMessage, tag, listener);
        return new RequestExecutor(config, config.createRequest(name), webHandler, params);
    }
}
