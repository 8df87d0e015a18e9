/*
 * Handles the update check response. When the service reports success with non-blank data, that
 * string is used as the download URL and a download starts under the app name plus .apk. Otherwise
 * a no-update toast appears unless silent. An error also counts as no update, and the listener is
 * told the outcome on both paths.
 */
package unnamed;

import com.google.gson.Gson;
import com.mj.android.util.download.MJDownloadService;

import org.apache.commons.lang3.StringUtils;

class UpdateHandler extends WebHandler
{
  boolean silent;
  private UpdateChecker owner;

  public UpdateHandler(UpdateChecker owner)
  {
    this.owner = owner;
  }

  @Override
  public void onError(Exception ex)
  {
    super.onError(ex);
    if (!this.silent) {
      ToastUtils.showToast(this.owner.context, "暂无更新");
    }
    this.owner.listener.onCheckFinished(false);
  }

  @Override
  public void onSuccess(String json)
  {
    super.onSuccess(json);

    boolean hasUpdate = false;
    Gson gson = new Gson();
    // UpdateResultType supplies ServiceResult<String> as the generic type Gson needs for the data
    // field.
    ServiceResult<String> result = ServiceResult.fromJson(gson, json, new UpdateResultType().getType());

    if ((result.isSuccess()) && (StringUtils.isNotBlank(result.getData()))){
      hasUpdate = true;
    }
    if (hasUpdate) {
      String url = result.getData();
      String fileName = AppSetup.appConfig.name + ".apk";
      MJDownloadService.startDownload(this.owner.context, "MJ@301", url, fileName);
    } else if (!this.silent) {
      ToastUtils.showToast(this.owner.context, "暂无更新");
    }

    this.owner.listener.onCheckFinished(hasUpdate);
  }
}
