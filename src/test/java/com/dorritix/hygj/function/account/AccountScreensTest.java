package com.dorritix.hygj.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.LoginActivity;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountScreensTest extends AppTest {

    @Test
    public void courierRegisteredThroughTheAppLogsIn() throws Exception {
        LoginActivity login = startToLogin();
        ((View) login.findViewById(R.id.iv_agreement).getParent()).performClick();
        // For a non-negative nanoTime the remainder lies in 0..89999998, so eight digits follow
        // "137". For example, 123456789012 % 89999999 = 66790383, plus 10000000 gives the phone
        // "13776790383", new for each run.
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        RegistAccountActivity regist = registration(login, phone).get();
        regist.findViewById(R.id.btn_register).performClick();
        // The submit button appears only once the register tap has moved the screen on to its
        // second form.
        waitFor(() -> regist.findViewById(R.id.btn_submit) != null);
        type(regist, R.id.et_name, "Courier Wang");
        type(regist, R.id.et_phone, phone);
        regist.findViewById(R.id.ll_company).performClick();
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        waitFor(() -> companies.getChildCount() > 0);
        companies.getChildAt(0).findViewById(R.id.click_area).performClick();
        TextView picked = companies.getChildAt(0).findViewById(R.id.name_text);
        // Picking the first company must copy that row's name into the form's company field.
        assertEquals(picked.getText(), ((TextView) regist.findViewById(R.id.tv_company)).getText());
        regist.findViewById(R.id.iv_agreement).performClick();
        regist.findViewById(R.id.btn_submit).performClick();
        // Right after submitting, the latest dialog is the loading spinner, which is kept to check
        // once the screen is gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        back(login, regist);
        assertFalse(loading.isShowing());                           // the loading spinner went with the screen
        // The account just registered must log in from the login screen.
        next(login, MainActivity.class);
    }

    @Test
    public void resetPasswordLogsIn() throws Exception {
        LoginActivity login = startToLogin();
        // The forgotten-password screen is opened for an account that already exists.
        String phone = registerCourier();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        forget.findViewById(R.id.tv_verification_code).performClick();
        waitFor(() -> !forget.findViewById(R.id.tv_verification_code).isClickable());
        // smsCode() reads the last code logged for this phone.
        type(forget, R.id.et_verification_code, StandIns.smsCode(phone));
        type(forget, R.id.et_password, "newpass88");
        type(forget, R.id.et_password_confirm, "newpass88");
        forget.findViewById(R.id.btn_ok).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        back(login, forget);
        // As with registration, the spinner must close together with the screen.
        assertFalse(loading.isShowing());
        logIn(login, phone, "newpass88");
        next(login, MainActivity.class);
    }

    @Test
    public void registrationAnswersThatComeAfterTheScreenWasLeftAreDropped() throws Exception {
        LoginActivity login = startToLogin();
        ((View) login.findViewById(R.id.iv_agreement).getParent()).performClick();
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        tap(login.findViewById(R.id.btn_regist_account));
        ActivityController<RegistAccountActivity> left = started(login, RegistAccountActivity.class);
        type(left.get(), R.id.et_phone, phone);
        tap(left.get().findViewById(R.id.tv_get_code));
        Dialog loading = ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();                                   // left before the code was sent
        // The wait gives the pending code request time to be answered while its screen no longer
        // exists.
        waitFor(() -> !loading.isShowing());

        // The second round reuses registration(), which has already sent and typed a fresh code,
        // so the register tap starts the code check.
        left = registration(login, phone);
        tap(left.get().findViewById(R.id.btn_register));
        Dialog checking = ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();                                   // left while the code was checked
        waitFor(() -> !checking.isShowing());

        ActivityController<RegistAccountActivity> away = registration(login, phone);
        tap(away.get().findViewById(R.id.btn_register));
        Dialog again = ShadowDialog.getLatestDialog();
        away.pause().stop();                                             // another app came up meanwhile
        waitFor(() -> !again.isShowing());
        // The answer came while the screen was stopped. After it resumes, the screen must still
        // move on to its second form.
        away.start().resume();
        waitFor(() -> away.get().findViewById(R.id.btn_submit) != null);
        away.pause().stop().destroy();
    }

    /** The registration screen that the login screen opens, with the phone, the code sent to it and the password typed. */
    private static ActivityController<RegistAccountActivity> registration(LoginActivity login, String phone) throws Exception {
        tap(login.findViewById(R.id.btn_regist_account));
        // A controller rather than the screen is returned, so callers can pause, stop and destroy
        // it.
        ActivityController<RegistAccountActivity> screen = started(login, RegistAccountActivity.class);
        RegistAccountActivity regist = screen.get();
        type(regist, R.id.et_phone, phone);
        tap(regist.findViewById(R.id.tv_get_code));
        // The button locks once the code is sent, so the SMS line exists before smsCode() reads
        // it.
        waitFor(() -> !regist.findViewById(R.id.tv_get_code).isClickable());
        type(regist, R.id.et_verification_code, StandIns.smsCode(phone));
        type(regist, R.id.et_password, PASSWORD);
        type(regist, R.id.et_password_confirm, PASSWORD);
        return screen;
    }

    /**
     * The text is set directly on the field, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
