/*
 * Describes where a request goes, as a URL and a namespace, and builds the request task for a
 * named operation.
 */
package unnamed;

public interface RequestConfig
{
  public String getUrl();

  public String getNamespace();

  public RequestTask createRequest(String name);
}
