/*
 * Worker thread in the download-progress polling loop: it clears the service's first-alert flag,
 * then posts an empty message to the service's handler.
 */
package com.dralatra.art.update;

import android.os.Message;

class RefreshThread extends Thread {

	final UpdateHandler updateHandler;

	RefreshThread(UpdateHandler updateHandler) {
		super();
		this.updateHandler = updateHandler;
	}

	@Override
	public void run() {

		updateHandler.service.alertPending = false;

		Message message = updateHandler.service.handler.obtainMessage();
		updateHandler.service.handler.sendMessage(message);
	}

}
