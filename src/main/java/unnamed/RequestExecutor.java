package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

public class RequestExecutor
{
  private RequestConfig config;
  private RequestTask task;

  public RequestExecutor(RequestConfig config, RequestTask task)
  {
    this.config = config;
    this.task = task;
  }

  public void execute(Handler msgHandler, List<RequestParam> params) {
    msgHandler.sendMessage(Message.obtain(msgHandler, 0));
    try {
      this.task.execute(msgHandler, this.config, params);
    } catch (Exception e) {
      Logger.logError("Web Client", e.getMessage());
      msgHandler.sendMessage(Message.obtain(msgHandler, 1, e));
      msgHandler.sendEmptyMessage(3);
    }
  }
}
