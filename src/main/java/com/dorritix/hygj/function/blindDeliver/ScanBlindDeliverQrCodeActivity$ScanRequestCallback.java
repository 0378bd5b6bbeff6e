package com.dorritix.hygj.function.blindDeliver;

import app.express.api.ExpressApi;

import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.util.LoadingDialogManager;

/**
 * 查询快递柜信息的回调
 */
class ScanBlindDeliverQrCodeActivity$ScanRequestCallback implements ExpressApi.CabinetCallback {
   /**
    * qrCode is kept so that a retry can run handleScanResult again with the same content.
    */
   final ScanBlindDeliverQrCodeActivity activity;final  String qrCode;

    ScanBlindDeliverQrCodeActivity$ScanRequestCallback(ScanBlindDeliverQrCodeActivity activity, String qrCode) {
      this.activity = activity;
      this.qrCode = qrCode;
   }

    @Override
    public void onCabinet(final DeliverCabinetInfo cabinetInfo) {
      // Cabinets that charge for overtime pickup show a warning first. openCabinet runs only after
      // the user acknowledges it.
      if(cabinetInfo.isOverTimeChargeFlag()) {
         this.activity.dialog.showTitleContentSignDialog(this.activity.getContext(), "该快递柜开启了收件人超时取件收费，投递前请先联系客户，避免产生投诉和纠纷。", "取件收费标准请在投递页面的资费说明中查看", "知道了", new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$OpenCabinetListener(this, cabinetInfo));
      } else {
         // On this path openCabinet itself closes the loading dialog.
         this.activity.openCabinet(cabinetInfo);
      }

   }

    @Override
    public void onFailure(int status, String message) {
      this.activity.dialog.showSignDialog(this.activity.getContext(), message, "知道了", new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$ScanRestartListener(this));
      // Each error path closes the loading dialog. Decoding stays paused until the user taps a
      // dialog button.
      LoadingDialogManager.dismiss();
   }

    @Override
    public void onSpecialError(String message) {
      this.activity.dialog.showConfirmCancelDialog(this.activity.getContext(), message, "取消", "去退回", new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelScanListener(this), new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$GoToPackListListener(this));
      LoadingDialogManager.dismiss();
   }

    @Override
    public void onError() {
      // A network failure offers a retry, which repeats the lookup with the same content.
      this.activity.dialog.showConfirmCancelDialog(this.activity.getContext(), "网络异常，请检查网络", "取消", "重试", new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$CancelRetryListener(this), new ScanBlindDeliverQrCodeActivity$ScanRequestCallback$RetryUploadListener(this));
      LoadingDialogManager.dismiss();
   }
}
