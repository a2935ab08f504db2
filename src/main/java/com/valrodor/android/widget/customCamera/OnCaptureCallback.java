/*
 * Callback for a capture attempt, reporting whether it succeeded and the path of the saved file.
 */
package com.valrodor.android.widget.customCamera;

public interface OnCaptureCallback {
	void onCapture(boolean isSuccess, String path);
}
