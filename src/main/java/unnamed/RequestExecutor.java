/*
 * Runs a RequestTask against a config and reports to a Handler. It posts the start message before
 * the task begins. If the task throws while starting, it posts an error and then the finish
 * message, so the handler sees the same sequence as for a failed asynchronous call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

public class RequestExecutor
{
  private RequestConfig config;
  private RequestTask task;
  private Handler handler;
  private List<RequestParam> params;

  public RequestExecutor(RequestConfig config, RequestTask task, Handler handler, List<RequestParam> params)
  {
    this.config = config;
    this.task = task;
    this.handler = handler;
    this.params = params;
  }

  public void execute() {
    execute(this.handler, this.params);
  }

  public void execute(Handler msgHandler, List<RequestParam> params) {
    msgHandler.sendMessage(Message.obtain(msgHandler, 0));
    try {
      // Tasks return once their work is launched; results and the normal finish message come from
      // the task's own callbacks.
      this.task.execute(msgHandler, this.config, params);
    } catch (Exception e) {
      Logger.logError("Web Client", e.getMessage());
      msgHandler.sendMessage(Message.obtain(msgHandler, 1, e));
      msgHandler.sendEmptyMessage(3);
    }
  }
}
