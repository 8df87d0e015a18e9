package unnamed;

import android.os.Handler;
import android.os.Message;

import org.apache.http.Header;

class HttpCallbackHandler extends jh
{
  private final Handler handler;
  final HttpRequest owner;

  HttpCallbackHandler(HttpRequest owner, Handler handler)
  {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public void a(int statusCode, Header[] headers, byte[] responseBody)
  {
    Logger.logInfo(this.owner.getName(), statusCode + "");
    try {
      Message msg = Message.obtain(this.handler, 2, new String(responseBody));
      this.handler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
      this.handler.sendMessage(Message.obtain(this.handler, 1, e));
    }
  }

  @Override
  public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    Logger.logError(this.owner.getName(), statusCode + "");
    this.handler.sendMessage(Message.obtain(this.handler, 1, error));
  }

  @Override
  public void b()
  {
    super.b();
  }

  @Override
  public void c()
  {
    super.c();
    this.handler.sendEmptyMessage(3);
  }
}
