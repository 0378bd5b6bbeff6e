/*
 * Shows one checkbox bound to the deliver-photo preference. It starts from the stored value and
 * writes every toggle straight back to AppPrefs, with no separate save step.
 */
package com.dorritix.hygj.function.me;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.storage.AppPrefs;
import app.ui.binding.DeliverPhotoSettingBinding;

import com.dorritix.hygj.base.BaseActivity;

public class DeliverPhotoSettingActivity extends BaseActivity {

    DeliverPhotoSettingBinding binding;

    public void back(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DeliverPhotoSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The box is checked before the listener is attached, so loading the stored value does not
        // write it back to AppPrefs.
        binding.cbCheck.setChecked(AppPrefs.isDeliverPhotoEnabled());
        binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setDeliverPhotoEnabled(isChecked);
            }
        });

    }
}
