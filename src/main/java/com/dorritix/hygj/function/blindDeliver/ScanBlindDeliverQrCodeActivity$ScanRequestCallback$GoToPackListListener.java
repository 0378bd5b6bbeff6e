package com.dorritix.hygj.function.blindDeliver;

import android.content.Intent;
import android.view.View;

import com.dorritix.hygj.function.queryPack.PackListActivity;

/**
 * 跳转至包裹列表的监听器
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback$GoToPackListListener implements View.OnClickListener {
   final ScanBlindDeliverQrCodeActivity$ScanRequestCallback this$1;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback$GoToPackListListener(ScanBlindDeliverQrCodeActivity$ScanRequestCallback callback) {
      this.this$1 = callback;
   }

    @Override
    public void onClick(View v) {
      // Decoding is resumed as with the other buttons. This page stays on the back stack beneath
      // the pack list.
      this.this$1.activity.resumeCamera();
      this.this$1.activity.startActivity(new Intent(this.this$1.activity.getContext(), PackListActivity.class));
      this.this$1.activity.dialog.dismissConfirmCancelDialog();
   }
}
