/*
 * Base for named request kinds. execute starts a request and reports through the handler, and the
 * name serves as the operation name and the log label.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

public abstract class RequestTask
{
  private String name;

  public RequestTask(String name)
  {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public abstract Object execute(Handler handler, RequestConfig config, List<RequestParam> params);
}
