package com.dorritix.hygj.util.voice;

public interface VoiceRecognizeCallback {
	/**
	 * Gets "" instead of the text while errors are suppressed. All calls come through the helper's
	 * Handler.
	 */
	public void onError(String error);//识别错误情况
	
	/**
	 * 识别结果，识别后的内容通过该接口回传
	 */
	public void onRecognizeResult(String str);//识别结果
	
	/**
	 * 识别结束时的回调
	 * 一般用来讲dialog进行关闭操作
	 */
	public void onRecognizeFinish();
	
	/**
	 * 音频值改变时的回调
	 * 一般在界面上显示当前说话的音量
	 */
	public void onRecognizeVolumeChange(int amp);//音量变化
	
	/**
	 * 在识别过程中需要显示的信息，比如：请稍等，请开始您的演讲等
	 */
	public void setMsg(String msg);//传递信息
}
