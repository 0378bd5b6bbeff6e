package com.dorritix.hygj.function.blindDeliver;

import android.view.View;

/**
 * 立刻重试的监听器
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$RetryUploadListener implements View.OnClickListener {
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$RetryUploadListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback) {
      this.this$1 = callback;
   }

    @Override
    public void onClick(View v) {
      // Runs the full check again, which shows the loading dialog and pauses decoding again before
      // the new request is sent.
      this.this$1.activity.handleScanResult(this.this$1.qrCode);
      this.this$1.activity.dialog.dismissConfirmCancelDialog();
   }
}
