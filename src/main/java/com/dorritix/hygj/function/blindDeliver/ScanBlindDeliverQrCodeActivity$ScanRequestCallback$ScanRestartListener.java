package com.dorritix.hygj.function.blindDeliver;

import android.view.View;

/**
 * 重新启动扫描的监听器
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$ScanRestartListener implements View.OnClickListener {
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$ScanRestartListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback) {
      this.this$1 = callback;
   }

    @Override
    public void onClick(View v) {
      // Decoding was paused before the request; tapping the error dialog button restarts it.
      this.this$1.activity.resumeCamera();
   }
}
