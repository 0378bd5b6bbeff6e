package com.dorritix.hygj.function.blindDeliver;

import android.view.View;

/**
 * 取消重试的监听器
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelRetryListener implements View.OnClickListener {
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelRetryListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback) {
      this.this$1 = callback;
   }

    @Override
    public void onClick(View v) {
      // Declining the retry resumes decoding so that another code can be scanned.
      this.this$1.activity.resumeCamera();
      this.this$1.activity.dialog.dismissConfirmCancelDialog();
   }
}
