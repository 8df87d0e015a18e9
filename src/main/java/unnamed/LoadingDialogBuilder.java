/*
 * Builds a non-cancelable LoadingDialog from an inflated indicator layout, picking the circle or
 * dot image and setting an optional message.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mj.android.R;

import org.apache.commons.lang3.StringUtils;

public class LoadingDialogBuilder {

	private Context context = null;

	private String message = null;

	/**
	 * 0 selects the circle image; any other value selects the dot image.
	 */
	private int style = 0;

	public LoadingDialogBuilder(Context context) {
		this.context = context;
	}

	public LoadingDialog build() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LoadingDialog waitingDlg = new LoadingDialog(context);
		// Inflated with no parent; the layout parameters come from addContentView below.
		final View layout = inflater.inflate(R.layout.progress_loading_indicator, null);
		final ImageView loadingImgView = (ImageView) layout.findViewById(R.id.loading_imageview);
		if (style == 0) {
			loadingImgView.setImageResource(R.drawable.tips_loading_progress_circle);
		} else {
			loadingImgView.setImageResource(R.drawable.tips_loading_progress_dot);
		}
		waitingDlg.addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A null or empty message leaves the tips text view as the layout defines it.
		if (StringUtils.isNotEmpty(message)) {
			final TextView tipsTextView = (TextView) layout.findViewById(R.id.loading_tips_textview);
			tipsTextView.setText(message);
		}
		// The back key cannot dismiss it, so whatever shows it must also dismiss it.
		waitingDlg.setCancelable(false);
		return waitingDlg;
	}

	/**
	 * Only affects dialogs built after this call.
	 */
	public LoadingDialogBuilder setMessage(String value) {
		message = value;
		return this;

	}
}
