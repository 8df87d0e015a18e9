/*
 * Fluent, serializable settings for a simple dialog: title, message, button type, button texts,
 * cancelability, full-screen flag, an optional custom view and a click callback. Each setter
 * returns this so calls chain. The callback and view are transient, so a config restored from
 * serialization comes back with both null while the text fields survive.
 */
package unnamed;

import android.view.View;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DialogConfig implements Serializable {

	private String title = "";

	private String message = "";

	private DialogButton type = DialogButton.ALERT;

	private String positiveText = "";

	private String negativeText = "";

	private String neutralText = "";
	
	private boolean cancelable = true;

	/**
	 * Transient, so getCallback returns null after the config is deserialized.
	 */
	private transient SimpleDialogCallback callback;
	
	private boolean fullScreen = false;

	private transient View view;

	public String getTitle() {
		return title;
	}

	public DialogConfig setView(View view) {
		this.view = view;
		return this;
	}

	public DialogConfig setTitle(String title) {
		// defaultString turns null into an empty string, so getTitle never returns null.
		this.title = StringUtils.defaultString(title);
		return this;
	}

	public DialogConfig setCallback(SimpleDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	public DialogConfig setType(DialogButton buttonType) {
		this.type = buttonType;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public DialogConfig setMessage(String message) {
		// Same null-to-empty rule as setTitle, so getMessage never returns null.
		this.message = StringUtils.defaultString(message);
		return this;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public DialogButton getType() {
		return type;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public String getNegativeText() {
		return negativeText;
	}

	public String getNeutralText() {
		return neutralText;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public SimpleDialogCallback getCallback() {
		return callback;
	}

	public View getView() {
		return view;
	}
}
