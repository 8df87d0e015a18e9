package unnamed;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {

	ViewRefresher owner;

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.refresh();
	}

	public ContentChangeObserver(ViewRefresher owner) {
		// With a null handler, onChange runs on the notifying thread.
		super(null);
		this.owner = owner;
	}
}
