/*
 * A settings menu whose tap handlers each open one screen: the link-company settings,
 * AppendDeliverActivity and the deliver-photo setting. back just finishes.
 */
package com.dorritix.hygj.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.SettingV2Binding;

import com.dorritix.hygj.base.BaseActivity;

public class SettingV2Activity extends BaseActivity {

	SettingV2Binding binding;

	public void back(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = SettingV2Binding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
	}

	/**
	 * Each handler starts a new activity on top of this one, so returning from it lands back on
	 * this menu.
	 */
	public void toSynData(View view){
		startActivity(new Intent(getContext(),SettingActivity.class));
	}

	public void todAppendDliverSetting(View view){
		startActivity(new Intent(getContext(),AppendDeliverActivity.class));
	}

	public void todeliverSetting(View view){
		startActivity(new Intent(getContext(),DeliverPhotoSettingActivity.class));
	}
}
