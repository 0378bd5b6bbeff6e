/*
 * Takes a top-up amount, has the server create a recharge order, and pays it by Alipay or WeChat
 * depending on which callback answers. The Alipay path runs the blocking PayTask on a worker
 * thread and hands its result to payHandler on the main thread. The WeChat path launches WeChatPay
 * and sets DeliverState.busy. It then learns the result from an EventBus message, or else from
 * onRestart. Both paths end in one of the two result dialogs, whose button closes the loading
 * dialog started in toRecharge.
 */
package com.dorritix.hygj.function.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.deliver.DeliverState;
import app.express.api.ExpressApi;
import app.express.api.WeChatPay;
import app.storage.AppPrefs;
import app.ui.binding.RechargeBinding;

import com.alipay.sdk.app.PayTask;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DecimalInputWatcher;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EventMessage;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.PayResult;
import com.dorritix.hygj.util.ToastUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

	RechargeBinding binding;
	DialogUtil dialog;

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs there and can
	 * show dialogs; what 1 carries the Alipay result map.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				payResult.parseResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ShowRechargeSuccess();
				} else {
					ShowRechargeFail();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * funcation desc:启动支付宝支付流程
	 */
	private void startAlipayPay(final String payinfo) {
		// payV2 blocks until the payment screen returns, so it runs on a new thread and passes its
		// result back through payHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				Map<String, String> result = alipay.payV2(payinfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 
	 * funcation desc:设置支付选项
	 * 
	 */
	private void setPayChannel(boolean isWx, boolean isZfb) {
		// The two boxes act as one choice: choseWx and choseZFB each set one box and clear the
		// other, and onCreate starts with cbZfb checked.
		binding.cbWx.setChecked(isWx);
		binding.cbZfb.setChecked(isZfb);
	}
	
	public void ShowRechargeFail() {
		// Here the button only closes the loading dialog and leaves the page open for another
		// attempt.
		dialog.showSignDialog(getContext(), "您好，您已关闭充值页面！如果您已付款成功，请耐心等待，我们将以消息方式通知您。感谢您使用本业务！", "知道了",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LoadingDialogManager.dismiss();
					}
				});
	}

	public void ShowRechargeSuccess() {
		// The button closes the loading dialog and finishes with RESULT_OK, the only place this
		// activity reports success to its caller.
		dialog.showSignDialog(getContext(), "您好，本次充值成功！由于支付到帐需要一段时间，请稍候！我们将以消息方式通知您。感谢您使用本业务！", "知道了", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialogManager.dismiss();
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	public void back(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public void choseWx(View view) {
		setPayChannel(true, false);
	}

	public void choseZFB(View view) {
		setPayChannel(false, true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBaseEvent(EventMessage message) {
		// busy is cleared so onRestart does not show a second, failure dialog for the same
		// payment; "0" counts as success and any other value as failure.
		if ("com.dorritix.hygj.wxPayResult".equals(message.getKey())) {
			DeliverState.busy = false;
			String wxPayRes = (String) message.getValue();
			if ("0".equals(wxPayRes)) {
				ShowRechargeSuccess();
			} else {
				ShowRechargeFail();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = RechargeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		dialog = new DialogUtil();

		binding.etMoney.addTextChangedListener(new DecimalInputWatcher());
		setPayChannel(false, true);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onRecharge(View view) {

		// 如果是重复点击这直接返回
		if (!ClickFilter.isRepeatClickLong(view)) {
			return;
		}

		KeyboardUtils.hideKeyboard(binding.btnRecharge);

		String edMoney = binding.etMoney.getText().toString();

		if (TextUtils.isEmpty(edMoney)) {
			ToastUtil.showCenterToast("请输入充值金额");
			return;
		}

		// 充值金额至少为1元
		BigDecimal topUpAmountDecimal = new BigDecimal(edMoney);

		// For example, "0.99" is rejected while "1" or "1.5" passes; toRecharge is sent the
		// original text, not the BigDecimal.
		if (topUpAmountDecimal.doubleValue() < 1.00) {
			ToastUtil.showCenterToast("请输入至少1元的充值金额");
			return;
		}

		// With this flag set, the user must confirm first. Cancel just closes the confirm dialog;
		// on continue, the dialog stays open until an order callback dismisses it.
		if (AppPrefs.isBindYiZhan()) {
			dialog.showTitleConfirmCancelDialog(this, false, "确认充值", ContextCompat.getColor(getContext(), R.color.color_333333),
					"登录账号投递驿站版快递柜是不收取投递费用的，确认充值么？", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "继续充值", new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismissTitleConfirmCancelDialog();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							toRecharge(edMoney);
						}
					});
		} else {
			toRecharge(edMoney);
		}
	}

	@Override
	protected void onRestart() {

		// 若处于支付中，此时重新打开activity,则需要显示支付结果
		if (DeliverState.busy) {
			// busy is still set only if WeChat was launched and no result event has cleared it.
			// The failure dialog is shown in that case, and the flag is cleared so the dialog
			// appears once.
			ShowRechargeFail();
			DeliverState.busy = false;
		}

		super.onRestart();
	}

	public void toRecharge(final String edMoney) {

		LoadingDialogManager.showLoading(getContext());
		// The channel code is 1 when cbZfb is checked and 2 otherwise.
		ExpressApi.getInstance().createRechargeOrder(edMoney, binding.cbZfb.isChecked() ? 1 : 2, new ExpressApi.RechargeCallback() {
			@Override
			public void onFirst(String payinfo) {

				// 收起确认充值对话框
				if(dialog != null){
					dialog.dismissTitleConfirmCancelDialog();
				}
				
				WeChatPay.register(MainApplication.getInstance());

				// 微信支付
				if (WeChatPay.pay(payinfo)) {
					// If the launch fails the loading dialog closes at once; if it succeeds, the
					// dialog stays up until a result dialog's button dismisses it.
					DeliverState.busy = true;
				} else {
					LoadingDialogManager.dismiss();
				}
			}

			@Override
			public void onAliPay(String payinfo) {

				// 收起确认充值对话框
				if(dialog != null){
					dialog.dismissTitleConfirmCancelDialog();
				}
				
				startAlipayPay(payinfo);
			}

			@Override
			public void onError() {
				ToastUtil.showCenterToast("网络异常，请检查网络");
				LoadingDialogManager.dismiss();
			}

			@Override
			public void onError(int code, String msg) {
				ToastUtil.showCenterToast(msg);
				LoadingDialogManager.dismiss();
			}
		});
	}
}
