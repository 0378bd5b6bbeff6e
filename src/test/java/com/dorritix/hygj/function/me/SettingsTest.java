/*
 * Tests screens under the settings page. It covers data sync switched on for two companies with a
 * phone check, the append delivery limit with its lower bound, leaving append delivery unchanged,
 * and the delivery photo switch kept in AppPrefs. Each test reopens its screen to check the saved
 * state. open reaches the settings screen from the Me tab on its first call in a test and keeps it
 * in the settings field, so later calls open entries from that same screen.
 */
package com.dorritix.hygj.function.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.storage.AppPrefs;

public class SettingsTest extends AppTest {
    /**
     * Null until the first open call; JUnit makes a new instance for each test, so every test
     * starts again from the main screen.
     */
    private SettingV2Activity settings;

    @Test
    public void dataSyncSwitchedOnForTwoCompanies() throws Exception {
        SettingActivity sync = open(R.id.ll_bill, SettingActivity.class);
        RecyclerView list = sync.findViewById(R.id.rv_list);
        // Three companies are listed; the first two are switched on and the third is left off.
        waitFor(() -> rowCount(list) == 3);
        rowAt(list, 0).findViewById(R.id.btn_switch).performClick();
        // The first row's dialog is confirmed as it comes, and after the reload that row shows the
        // account phone.
        phoneDialog().findViewById(R.id.btn_confirm).performClick();
        rowAt(list, 1).findViewById(R.id.btn_switch).performClick();
        ((EditText) phoneDialog().findViewById(R.id.et_express_id)).setText("1380013800");
        phoneDialog().findViewById(R.id.btn_confirm).performClick();
        // The ten-digit number is refused with a toast while the dialog stays open, so the latest
        // dialog is still the one that takes the eleven-digit number next.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) phoneDialog().findViewById(R.id.et_express_id)).setText("13800138000");
        phoneDialog().findViewById(R.id.btn_confirm).performClick();
        // Submits the switches; the screen finishing is the sign that the save went through.
        sync.findViewById(R.id.button).performClick();
        waitFor(sync::isFinishing);
        SettingActivity again = open(R.id.ll_bill, SettingActivity.class);
        RecyclerView reloaded = again.findViewById(R.id.rv_list);
        waitFor(() -> rowCount(reloaded) == 3);
        assertEquals(AppPrefs.getAccountPhone(), ((TextView) rowAt(reloaded, 0).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("13800138000", ((TextView) rowAt(reloaded, 1).findViewById(R.id.tv_phone)).getText().toString());
        // The third row, never switched, is still unselected after the reload.
        assertTrue(!rowAt(reloaded, 2).findViewById(R.id.btn_switch).isSelected());
    }

    @Test
    public void appendDeliveryLimitSaved() throws Exception {
        AppendDeliverActivity append = open(R.id.ll_append_delive, AppendDeliverActivity.class);
        // Waits until the switch tip has text, which shows the current setting has loaded, before
        // editing it.
        waitFor(() -> ((TextView) append.findViewById(R.id.tv_switch_tip)).length() > 0);
        ((CheckBox) append.findViewById(R.id.switch_append)).setChecked(true);
        ((EditText) append.findViewById(R.id.et_gekou_limit)).setText("100");
        append.findViewById(R.id.btn_confirm).performClick();
        // 100 itself is refused because the limit must be above 100, so 120 is tried next.
        assertEquals("请输入大于100的数值", ShadowToast.getTextOfLatestToast());
        ((EditText) append.findViewById(R.id.et_gekou_limit)).setText("120");
        append.findViewById(R.id.btn_confirm).performClick();
        waitFor(append::isFinishing);
        AppendDeliverActivity again = open(R.id.ll_append_delive, AppendDeliverActivity.class);
        // Waiting for the field to read 120 covers the reloading of the saved value.
        waitFor(() -> ((EditText) again.findViewById(R.id.et_gekou_limit)).getText().toString().equals("120"));
        assertTrue(((CheckBox) again.findViewById(R.id.switch_append)).isChecked());
    }

    @Test
    public void appendDeliveryLeftUnchangedClosesWithoutAsking() throws Exception {
        AppendDeliverActivity append = open(R.id.ll_append_delive, AppendDeliverActivity.class);
        waitFor(() -> ((TextView) append.findViewById(R.id.tv_switch_tip)).length() > 0);
        append.onBackPressed();                                   // no limit set: the field is empty
        assertTrue(append.isFinishing());
    }

    @Test
    public void deliveryPhotoTurnedOnAndOff() throws Exception {
        DeliverPhotoSettingActivity photo = open(R.id.ll_recharge, DeliverPhotoSettingActivity.class);
        photo.findViewById(R.id.iv_check).performClick();
        // After one click AppPrefs reports the photo setting off; the reopened screen's box reads
        // unchecked, and a second click turns the setting back on.
        assertTrue(!AppPrefs.isDeliverPhotoEnabled());
        DeliverPhotoSettingActivity again = open(R.id.ll_recharge, DeliverPhotoSettingActivity.class);
        assertTrue(!((CheckBox) again.findViewById(R.id.iv_check)).isChecked());
        again.findViewById(R.id.iv_check).performClick();
        assertTrue(AppPrefs.isDeliverPhotoEnabled());
    }

    /** Me → settings (once), then the entry; a later call opens it again from the same settings screen. */
    private <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
        if (settings == null) {
            MainActivity main = mainScreen();
            main.findViewById(R.id.ll_me).performClick();
            settings = open(main, R.id.tv_setting, SettingV2Activity.class);
        }
        // This calls AppTest's open(Activity, int, Class) on the kept settings screen, not this
        // method again.
        return open(settings, entry, screen);
    }

    private static Dialog phoneDialog() {
        // Only the latest dialog, so callers fetch it again after each action instead of holding
        // on to one.
        return ShadowDialog.getLatestDialog();
    }
}
