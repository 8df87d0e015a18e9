/*
 * Singleton that checks for an app update by sending the current version code to a configured URL.
 * It proceeds only with a network connection, Wi-Fi, and a non-blank update URL, and posts each
 * failed condition to its UpdateHandler as an error. The handler reports to the listener on both
 * error and success, so the listener hears back on every path. Silent mode suppresses toasts and
 * the progress message.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.mj.android.R;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class UpdateChecker
{
  /**
   * The instance is created on the first getInstance call, and later context arguments are
   * ignored.
   */
  private static UpdateChecker instance;
  /**
   * This must be set before checkUpdate; when it is blank the check ends with an error and no
   * request is sent.
   */
  public static String updateUrl;
  UpdateListener      listener;
  Context             context;
  private UpdateHandler handler;

  private UpdateChecker(Context context)
  {
    // The application context is kept so the singleton does not hold on to an activity.
    this.context = context.getApplicationContext();
    this.handler = new UpdateHandler(this);
    setListener(null);
  }

  public static UpdateChecker getInstance(Context context) {
    if (instance == null) {
      instance = new UpdateChecker(context);
    }
    return instance;
  }

  public UpdateChecker setListener(UpdateListener listener) {
    this.listener = ObjectUtils.defaultIfNull(listener, new DefaultUpdateListener());
    return this;
  }

  public void checkUpdate(boolean silent) {
    // This flag lives on the shared handler, so the latest call's mode applies to whichever
    // response is handled next.
    this.handler.silent = silent;

    if (!NetworkUtils.isConnected(this.context)) {
      if (!silent) {
        ToastUtils.showToast(this.context, "网络未连接");
      }
      this.handler.sendMessage(Message.obtain(this.handler, 1, new Exception("网络未连接")));
    }
    else if (!NetworkUtils.isWifiConnected(this.context)) {
      if (!silent) {
        ToastUtils.showToast(this.context, "WIFI网络未连接");
      }
      this.handler.sendMessage(Message.obtain(this.handler, 1, new Exception("WIFI网络未连接")));
    }
    else if (StringUtils.isBlank(updateUrl)) {
      this.handler.sendMessage(Message.obtain(this.handler, 1, new Exception("未配置更新")));
    } else {
      // In silent mode a null progress message is passed instead of the check text.
      new RequestBuilder(this.context)
        .addParam("VersionCode", Integer.valueOf(AndroidUtils.getVersionCode(this.context)))
        .setProgressMessage(silent ? null : this.context.getString(R.string.msg_update_check))
        .setHandler(this.handler)
        .setUrl(updateUrl)
        .build()
        .execute();
    }
  }
}
