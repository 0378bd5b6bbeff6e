package com.dorritix.hygj.function.blindDeliver;

import android.view.View;

import com.dorritix.hygj.db.model.DeliverCabinetInfo;

/**
 * Acknowledging the overtime charge warning continues to openCabinet with the cabinet info that
 * triggered the warning.
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$OpenCabinetListener implements View.OnClickListener {
   final DeliverCabinetInfo info;
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$OpenCabinetListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback, DeliverCabinetInfo info) {
      this.this$1 = callback;
      this.info = info;
   }

    @Override
    public void onClick(View v) {
      this.this$1.activity.openCabinet(this.info);
   }
}
