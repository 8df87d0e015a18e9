/*
 * Bridges the async HTTP client's callbacks to a Handler using WebHandler's message codes. A
 * success posts the body as a string with code 2, a failure posts the error with code 1, and
 * completion always posts code 3. Status codes are logged under the owning request's name.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class HttpCallbackHandler extends AsyncHttpResponseHandler
{
  private final Handler handler;
  final HttpRequest owner;

  HttpCallbackHandler(HttpRequest owner, Handler handler)
  {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    Logger.logInfo(this.owner.getName(), statusCode + "");
    try {
      // The body is decoded with the platform default charset. If building or sending the message
      // throws, an error message is posted instead.
      Message msg = Message.obtain(this.handler, 2, new String(responseBody));
      this.handler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
      this.handler.sendMessage(Message.obtain(this.handler, 1, e));
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    Logger.logError(this.owner.getName(), statusCode + "");
    this.handler.sendMessage(Message.obtain(this.handler, 1, error));
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    // This runs after either success or failure, so the receiving handler always gets its finish
    // step.
    this.handler.sendEmptyMessage(3);
  }
}
