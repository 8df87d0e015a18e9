/*
 * WebHandler that can show a loading dialog while a request runs and shows a toast chosen by
 * exception type on errors. The dialog exists only when a progress message is given. It is shown
 * on the start message and dismissed on finish, and its back key sets cancelled through
 * CancelOnBackKeyListener, after which results are dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ProgressWebHandler<T extends Context> extends WebHandler
{
    private LoadingDialog dialog;
    /**
     * This may be any Context; error toasts and result delivery happen only while it is non-null.
     */
    protected final T context;
    private final String name;

    public ProgressWebHandler(T context, String name, String progressMsg)
    {
        this.context = context;
        this.name = name;

        // With a blank message no dialog exists, so onStart and dismissProgress do nothing.
        if (StringUtils.isNotBlank(progressMsg)) {
            this.dialog = new LoadingDialogBuilder(context).setMessage(progressMsg).build();
            this.dialog.setOnKeyListener(new CancelOnBackKeyListener(this));
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void onError(Exception ex)
    {
        super.onError(ex);
        // Timeouts, JSON syntax errors, XML parse errors and connection failures each get their
        // own toast; every other exception gets one generic message.
        if (this.context != null)
            if ((ex instanceof SocketTimeoutException))
                ToastUtils.showToast(this.context, "超时,请稍后重试");
            else if ((ex instanceof JsonSyntaxException))
                ToastUtils.showToast(this.context, "字符串不能解析");
            else if ((ex instanceof XmlPullParserException))
                ToastUtils.showToast(this.context, "获取或解析服务器数据出错.");
            else if ((ex instanceof ConnectException))
                ToastUtils.showToast(this.context, "网络连接错误.");
            else
                ToastUtils.showToast(this.context, "服务器无法处理请求");
    }

    @Override
    public void onSuccess(String json)
    {
        super.onSuccess(json);
    }

    @Override
    public void onStart()
    {
        if (this.dialog != null)
            this.dialog.show();
    }

    protected void dismissProgress()
    {
        // Errors during dismissal are logged rather than thrown, so onFinish always completes.
        try
        {
            if ((this.dialog != null) && (this.dialog.isShowing()))
                this.dialog.dismiss();
        }
        catch (Exception e)
        {
            Logger.logException(getClass(), e);
        }
    }

    @Override
    public void onFinish()
    {
        // Dismissal runs on both the normal finish message and the cancel message, since
        // WebHandler calls onFinish for each.
        super.onFinish();
        dismissProgress();
    }

    @Override
    public void handleMessage(Message msg)
    {
        // a cancelled request's answer goes to WebHandler, which drops it
        switch (this.cancelled ? -1 : msg.what) {
            // Results are handled here so that a null context is logged instead of delivered, and
            // a failure inside onSuccess becomes onError. All other codes pass to WebHandler.
            case 2:
                try {
                    String json = (String)msg.obj;
                    if (this.context == null) {
                        Logger.logWarn(getClass().getName(), "Activity null");
                    } else {
                        onSuccess(json);
                    }
                } catch (Exception e) {
                    onError(e);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
