package com.dorritix.hygj.function.blindDeliver;

import android.view.View;

/**
 * 取消扫码的监听器
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelScanListener implements View.OnClickListener {
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelScanListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback) {
      this.this$1 = callback;
   }

    @Override
    public void onClick(View v) {
      // Cancelling resumes decoding and closes the dialog, so the user stays on the scan page.
      this.this$1.activity.resumeCamera();
      this.this$1.activity.dialog.dismissConfirmCancelDialog();
   }
}
