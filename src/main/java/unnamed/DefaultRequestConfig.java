/*
 * Serializable request configuration holding a service URL and a namespace. Every request it
 * creates is a SoapRequest, which appends the request name to this namespace to form the SOAP
 * action.
 */
package unnamed;

import java.io.Serializable;

public class DefaultRequestConfig
  implements Serializable, RequestConfig
{
  private String url;
  private String namespace;

  public DefaultRequestConfig(String url, String namespace)
  {
    this.url = url;
    this.namespace = namespace;
  }

  @Override
  public String getUrl()
  {
    return this.url;
  }

  @Override
  public String getNamespace()
  {
    return this.namespace;
  }

  @Override
  public RequestTask createRequest(String name)
  {
    return new SoapRequest(name);
  }
}
