package unnamed;

public abstract interface RequestConfig
{
  public abstract String getUrl();

  public abstract String getNamespace();

  public abstract RequestTask createRequest(String name);
}
