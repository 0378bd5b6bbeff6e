/*
 * Hosts the registration fragment in fl_content with the action bar hidden, adding it only on
 * first creation because a restored state brings the fragment back. registSuccess returns the
 * phone and password to the caller with RESULT_OK and closes.
 */
package com.dorritix.hygj.function.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.RegistAccountBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;

/**
 * 注册账号
 */
public class RegistAccountActivity extends BaseActivity {

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(RegistAccountBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, RegisterFragment.newInstance()).commitNow();
        }
    }

    public void registSuccess(String phone, String password) {
        Intent intent = getIntent();
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
