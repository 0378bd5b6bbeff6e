/*
 * Captures a spoken phone number with iFlytek cloud dictation and shows the recognized digits in a
 * dialog. startRecognize or startVoiceInput creates the SpeechRecognizer if needed, applies the
 * Mandarin cloud settings, starts listening and shows the dialog. Recognizer callbacks only post
 * Messages, and the handler updates the views and calls VoiceRecognizeCallback on the handler's
 * thread. Result parts are added to resultText, reduced to digits and shown. When a session ends
 * it restarts unless stopped, and retryable errors restart listening. Any dialog dismissal posts
 * message 6, which stops recognition and reports an empty result and then the finish.
 */
package com.dorritix.hygj.util.voice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.express.api.AppLogger;
import app.deliver.FilePaths;

import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.dorritix.hygj.R;
import com.dorritix.hygj.util.SpeechInitializer;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceRecognizerHelper implements View.OnClickListener,
		DialogInterface.OnDismissListener {

	private VoiceRecognizeCallback callback = null;//识别过程信息回调
	private Dialog dialog = null;//语音识别界面
	private ImageView volumeImage = null;//音频动画
	private AnimationDrawable volumeAnimation = null;//动画
	private String resultText = "";
	private TextView phoneText;
	private boolean dialogDismissed = false;//识别对话框是否被关闭
	private boolean errorSuppressed = false;// 错误信息是否被抑制
	private Context context;
	private int state = 0;

	private SpeechRecognizer recognizer;
	private String engineMode = "";
	private boolean dialogPending;
	private String pendingText = "";

	private String audioDir = FilePaths.getVoiceCacheDir();

	private boolean resultFinal = false;
	private int engineType = 0;
	/**
	 * Matches any non-digit character, so removing every match leaves only the digits.
	 */
	Pattern digitPattern = null;

	private boolean restartOnError = true;
	private boolean stopped = false;
	private String vadEos = "10000";
	private String speed = "50";

	/**
	 * detectEngineMode always returns 0, so engineType is 0 and the restart-on-error path in
	 * message 4, which requires engineType == 0, is active.
	 */
	public VoiceRecognizerHelper(Context context, VoiceRecognizeCallback callback) {
		SpeechInitializer.getInstance();
		this.context = context;
		digitPattern = Pattern.compile("[^0-9]");
		this.callback = callback;
		this.engineType = detectEngineMode();
		if (engineType == 0) {
			restartOnError = true;
		} else {
			restartOnError =false;
		}
	}

	/** 向主线程队列派发错误信息 */
	private void postError(String msg) {
		// Errors are sent as message 99 so onError runs on the handler's thread; nothing is posted
		// while state is 1.
		if (state == 1) return;
		Message m = handler.obtainMessage();
		m.what = 99;
		m.obj = msg;
		handler.sendMessage(m);
	}

	/** 销毁并释放识别引擎 */
	public void destroy() {
		releaseRecognizer();
	}

	/**
	 * Cancels before destroying. Clearing the field lets createRecognizerIfNeeded build a new
	 * recognizer on the next start.
	 */
	private void releaseRecognizer() {
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
			recognizer = null;
		}
	}

	/**
	 * 启动语音识别
	 */
	public void startRecognize() {
		// Same sequence as startVoiceInput: create the recognizer if needed, then configure it and
		// start listening.
		AppLogger.error("启动语音识别时引擎模式："+engineType);
		createRecognizerIfNeeded();
		startRecognition();
	}

	/**
	 * Returns early if a dialog is already showing; otherwise it resets resultFinal and
	 * dialogDismissed and builds a new dialog.
	 */
	public void showDialog(boolean dismiss) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		resultFinal = false;
		dialogDismissed = false;
		dialog = new Dialog(context, R.style.DialogStyle_voiceRecognizer);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.setContentView(R.layout.dialog_voicerecognizer);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		volumeImage = (ImageView) dialog.findViewById(R.id.imageview_recognizestate);
		phoneText = (TextView) dialog.findViewById(R.id.tv_phone);
		View closeBiew = dialog.findViewById(R.id.sp_dismiss);
		closeBiew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismissDialog also fires onDismiss, which posts message 6 for the shared
				// teardown, after this handler has stopped input and reported an empty result.
				dismissDialog();
				stopVoiceInput();
				if(VoiceRecognizerHelper.this.callback != null) {
					VoiceRecognizerHelper.this.callback.onRecognizeResult("");
				}
			}
		});
		// Any way the dialog closes (close button, back key or dismissDialog) routes through
		// onDismiss to message 6.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	/**
	 * 启动语音录入
	 */
	public void startVoiceInput() {
		AppLogger.error("启动语音识别时引擎模式："+engineType);
		createRecognizerIfNeeded();
		startRecognition();
	}

	public void stopVoiceInput() {
		stopRecognition();
	}

	/**
	 * 初始化科大讯飞语音识别服务
	 */
	private void createRecognizerIfNeeded() {	
		if (this.recognizer == null) {
			// Creation may finish asynchronously; an init failure arrives in initListener and is
			// reported through postError.
			this.recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		}
	}

	/**
	 * 设置在线听写参数并开始监听
	 */
	private void startRecognition() {
		AppLogger.error("initFlytekVoiceRecognizer" + recognizer);
		if (this.recognizer != null) {
			stopped = false;
			String currentMode = "cloud";
			this.engineMode = currentMode;
			configureRecognizer(currentMode);

			System.out.println("在线听写模式--");
			// startListening returns 0 on success and an error code otherwise.
			final int timeLimit = this.recognizer.startListening(this.recognizerListener);
			AppLogger.error("启动听写监听--");
			if (timeLimit == 0) {
				// The dialog opens only when none exists. resultText is cleared only after a
				// successful start, so each session accumulates its own text.
				if (this.dialog == null && !dialogPending) {
					showDialog(false);
				}
				resultText = "";
			} else {
				postError("听写启动失败，错误码：" + timeLimit);
				Toast.makeText(this.context, "听写失败，错误码：" + timeLimit, Toast.LENGTH_SHORT).show();
			}
		} else {
			postError("听写启动失败，错误码：初始化为null");
			Toast.makeText(this.context, "听写失败，错误码：初始化为null", Toast.LENGTH_SHORT).show();
		}
	}

	private void configureRecognizer(String mode) {
		if (this.recognizer == null) {
			return;
		}
		// The params reset comes before the individual settings, so each start applies the same
		// configuration.
		this.recognizer.setParameter("params", null);
		this.recognizer.setParameter("engine_type", "cloud");

		// 设置听写结果格式为json
		this.recognizer.setParameter("result_type", "json");

		// 设置听写领域 ---汉语听写
		this.recognizer.setParameter("domain", "iat");
		this.recognizer.setParameter("language", "zh_cn");
		this.recognizer.setParameter("accent", "mandarin ");

		// 设置语音前端点:静音超时时间，超过此时间认为没有输入
		this.recognizer.setParameter("vad_bos", "4000");
		// 设置语音后断点
		this.recognizer.setParameter("vad_eos", this.vadEos);
		// 设置标点符号
		this.recognizer.setParameter("asr_ptt", "1");
		this.recognizer.setParameter("speed", speed);

		// Each session writes its audio to the same file name in the voice cache directory.
		this.recognizer.setParameter("asr_audio_path", FilePaths.getVoiceCacheDir() + "wavaudio.pcm");
	}

	private void stopRecognition() {
		// Setting stopped before stopping the recognizer blocks the automatic restarts in messages
		// 3 and 4.
		stopped = true;
		if (this.recognizer != null) {
			this.recognizer.stopListening();
			this.recognizer.cancel();
		}
	}

	/**
	 * Example: "138 1234-5678。" becomes "13812345678"; null becomes "".
	 */
	private String filterDigits(String text) {
		if (text == null) {
			return "";
		}
		return digitPattern.matcher(text).replaceAll("").trim();
	}

	private int detectEngineMode() {
		return 0;
	}

	/**
	 * Retryable codes are 10114, 10200 through 10214 inclusive, and 20001 through 20003. Code
	 * 10212 falls in the range, but onError handles it first with an immediate restart.
	 */
	private boolean isRetryableError(int errorCode) {
		if (errorCode == 10114) {
			return true;
		}
		if (errorCode >= 10200 && errorCode <= 10214) {
			return true;
		}
		return errorCode == 20001 || errorCode == 20002 || errorCode == 20003;
	}

	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int errorCode) {
			if (errorCode != 0) {
				postError("语音听写对象初始化失败");
				System.out.println("语音听写对象初始化失败" + errorCode);
			}
		}
	};

	private GrammarListener grammarListener = new GrammarListener() {
		@Override
		public void onBuildFinish(String grammarId, SpeechError error) {
			if (error == null) {
				System.out.println("语法构建成功" + grammarId);
			} else {
				postError("语法构建失败");
				System.out.println("语法构建失败" + error.getErrorCode());
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

	/**
	 * Messages: 1 volume, 2 partial result, 3 session end, 4 restart after an error, 5 speech
	 * began, 6 close and tear down, 99 error text. Message 0 from onEndOfSpeech matches no case.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 语音的大小
				callback.onRecognizeVolumeChange(msg.arg1);
				if (volumeImage != null) { // 判断声音大小
					// Buckets: 1–7 gives image 1, 8–14 image 2, 15–21 image 3, and above 21 image
					// 4. A level of 0 or less fails the first test and lands in the second branch,
					// so 0 shows image 2.
					if (msg.arg1 > 0 && msg.arg1 <= 7)
						volumeImage.setBackgroundResource(R.mipmap.img_volume_1);
					else if (msg.arg1 <= 14) {
						volumeImage.setBackgroundResource(R.mipmap.img_volume_2);
					} else if (msg.arg1 <= 21) {
						volumeImage.setBackgroundResource(R.mipmap.img_volume_3);
					} else {
						volumeImage.setBackgroundResource(R.mipmap.img_volume_4);
					}
				}
				break;
			case 2:// 返回结果  每识别一句话更新一次
				// Only digits are kept; a result with no digits is not shown or reported. Each message
				// carries the text as it stood when its part came, so the whole number comes once.
				String resultFinalText = filterDigits((String) msg.obj);
				if(!TextUtils.isEmpty(resultFinalText)) {
					if(phoneText!=null) {
						// 识别结果界面展示
						phoneText.setText(resultFinalText);
					}
					callback.onRecognizeResult(resultFinalText);
				}
				break;
			case 3:// 识别结束

				// Clears the shown digits at each session end. Because onResult sets resultFinal
				// just before posting 3, the session restarts unless stopped was set or message 6
				// reset resultFinal first.
				if(phoneText!=null) {
					phoneText.setText("");
				}

				if (volumeAnimation != null) {
					volumeAnimation.stop();
				}
				if (resultFinal && !stopped && recognizer != null) {
					recognizer.stopListening();
					recognizer.cancel();
					// The restart goes through startRecognition, which reapplies the parameters
					// and clears resultText for the new session.
					startRecognize();
				}
				break;
			case 4:// 出错  重启
				// Only errors routed by onError reach here. A null obj (code 10212) shows the
				// preparing message, and a retryable SpeechError shows the network message.
				// Listening then restarts with the same listener and no reconfiguration.
				if (!stopped && engineType==0 && recognizer != null) {
					if(msg.obj!=null){
						SpeechError speechError = (SpeechError) msg.obj;
						if(isRetryableError(speechError.getErrorCode())){
							callback.setMsg("网络异常，正在连接");
						}
					} else {
						callback.setMsg("正在准备中");
					}
					if (recognizer != null && recognizer.isListening()) {
						recognizer.stopListening();
					}
					recognizer.startListening(recognizerListener);
				}
				break;
			case 5:// 开始说话提示
				callback.setMsg("请说手机号码");
				break;

			case 6://关闭对话框
				// Resetting resultFinal first keeps a queued message 3 from restarting
				// recognition. The dialog field may already be null when dismissDialog started
				// this teardown.
				resultFinal = false;
				stopRecognition();
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				if (VoiceRecognizerHelper.this.callback != null) {
					VoiceRecognizerHelper.this.callback.onRecognizeResult("");
					if(callback!=null) {
						callback.onRecognizeFinish();
					}
				}
				break;

			case 99:
				// 错误
				String errorString = (String)msg.obj;
				// When errorSuppressed is set, onError receives an empty string instead of the
				// text. This case falls through into default, which only breaks.
				if(errorSuppressed) {
					callback.onError("");
				} else {
					callback.onError(errorString);
				}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private RecognizerListener recognizerListener = new RecognizerListener() {
		// 开始听写
		public void onBeginOfSpeech() {
			System.out.println("开始听写");
			handler.sendEmptyMessage(5);
		}

		// 识别器的错误码和描述
		public void onError(SpeechError error) {
			// Code 10212 restarts at once without an error object. Other retryable codes restart
			// after 500 ms and carry the error. 20006 reports the recording-permission message and
			// closes the dialog. 20016, 21003 and 10407 report the error and leave the dialog
			// open. All other codes report the error and close the dialog.
			if (error.getErrorCode() == 10212) {
				handler.sendEmptyMessage(4);
			} else if (isRetryableError(error.getErrorCode())){
				Message m = handler.obtainMessage();
				m.what = 4;
				m.obj = error;
				handler.sendMessageDelayed(m, 500);
			} else if (error.getErrorCode() == 20006) {
				postError("请检查录音权限是否打开");
				dismissDialog();
			} else if(error.getErrorCode()==20016||error.getErrorCode()==21003||error.getErrorCode() == 10407){
				postError(error.getErrorDescription()+error.getErrorCode());
			} else {
				postError(error.getErrorDescription()+error.getErrorCode());
				dismissDialog();
			}
			AppLogger.error("语音识别ErrorCode"+error.getErrorCode());
			System.out.println("听写出错" + error.getErrorCode());
		}

		// 结束听写
		public void onEndOfSpeech() {
			handler.sendEmptyMessage(0);
			System.out.println("结束听写");
		}

		// 听写结果回调接口(返回Json格式结果);
		// 一般情况下会通过onResults接口多次返回结果，完整的识别内容是多次结果的累加；
		// isLast等于true时会话结束。
		public void onResult(RecognizerResult results, boolean isLast) {
			// Parts add up: the full text is the accumulation of every result of the session.
			resultText += parseResultJson(results.getResultString());
			System.out.println("语音识别--onResult" + resultText);
			// Each message carries the whole text accumulated so far, not just the new part.
			handler.obtainMessage(2, resultText).sendToTarget();
			if (isLast) {
				System.out.println("识别结束");
				// Set before posting 3 so the session-end case sees a final result and restarts
				// listening.
				resultFinal = true;
				handler.sendEmptyMessage(3);
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		public void onVolumeChanged(int arg0, byte[] arg1) {
			// Only the volume level is forwarded; the audio bytes are ignored.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = arg0;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Joins the first candidate word of each "ws" entry:
	 * {"ws":[{"cw":[{"w":"138"}]},{"cw":[{"w":"0013"}]}]} gives "1380013". On a parse failure it
	 * returns whatever was appended before the failure, so JSON without "ws" gives "".
	 */
	public String parseResultJson(String resultJson) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(resultJson);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Hands every dialog dismissal to the handler's shared teardown in message 6.
		handler.sendEmptyMessage(6);
	}
	
	/**
	 * 关闭弹出框
	 */
	public boolean dismissDialog() {
		// Returns true only if a dialog was open. The field is cleared here, so message 6, handled
		// later as a queued message, finds no dialog to dismiss again.
		boolean ret = false;
		if(this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
			ret = true;
		}
		return ret;
	}

	public void notifyDialogClosed() {
		// Runs the message 6 teardown directly, without needing a dialog to be dismissed.
		handler.sendEmptyMessage(6);
	}
}
