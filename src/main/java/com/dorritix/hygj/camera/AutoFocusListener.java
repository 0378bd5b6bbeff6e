/*
 * Forwards one camera auto-focus result to a Handler. setHandler arms it with a handler and a
 * message code. onAutoFocus posts the success flag as a delayed message only when that code is
 * 16777219 and the scanner's camera is not inverted; otherwise it only logs. The handler is
 * cleared after every callback, so setHandler must be called before each focus request whose
 * result should arrive.
 */
package com.dorritix.hygj.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusListener implements Camera.AutoFocusCallback {

	private static final String logTag = AutoFocusListener.class.getSimpleName();

	private Handler handler;
	private int messageWhat;

	public void setHandler(Handler autoFocusHandler, int message) {
		this.handler = autoFocusHandler;
		this.messageWhat = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {

			int mWhat = messageWhat;
			if (!CodeScanner.getInstance().isCameraInverted() && mWhat == 16777219) {

				Message message = handler.obtainMessage(mWhat, success);

				// Post the result back to the handler after a delay.
				if (success) {
					Log.i(logTag, "onAutoFocus success ");
					// Success is delivered after 1500 ms and failure after 500 ms.
					handler.sendMessageDelayed(message, 1500L);
				} else {
					Log.d(logTag, "onAutoFocus failed ");
					handler.sendMessageDelayed(message, 500L);
				}
			} else{
				if (success) {
					Log.i(logTag, "onAutoFocus success ");
				} else {
					Log.i(logTag, "onAutoFocus failed ");
				}
			}
			handler = null;

		} else {
			Log.i(logTag, "Got auto-focus callback, but no handler for it " +
					"success=" + success);
		}
	}
}
