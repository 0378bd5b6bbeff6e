/*
 * Drives the black-mark screens from the home screen. Marks are added one by one with "添加并继续", and
 * the list pages ten rows at a time. One mark is edited and deleted, and marks are searched by
 * name. The fields main and marks hold the home screen and the current list screen. add() and
 * reopen() set them, and every test calls add() first.
 */
package com.dorritix.hygj.function.blackMark;

import static com.dorritix.hygj.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BlackMarkTest extends AppTest {
    private MainActivity main;
    private BlackMarkActivity marks;

    @Test
    public void marksAddedAndContinuedPageInTens() throws Exception {
        EditBlackMarkActivity edit = add();
        // "1380013800" has ten digits, one short, so the add is refused with a toast.
        fill(edit, "1380013800", "", "");
        tap(edit, "添加并继续");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // With eleven marks, the first page shows ten rows and the pull brings in the eleventh.
        addAndContinue(edit, 11);
        RecyclerView list = marks.findViewById(R.id.rv_list);
        waitFor(() -> rowCount(list) == 10);
        pull(marks.findViewById(R.id.ptrl), true);
        waitFor(() -> rowCount(list) == 11);
    }

    @Test
    public void deletingAMarkBringsTheNextPagesFirstRowUp() throws Exception {
        addAndContinue(add(), 11);
        RecyclerView list = marks.findViewById(R.id.rv_list);
        waitFor(() -> rowCount(list) == 10);
        // The deleted row's phone is kept to check that it disappears.
        String deleted = text(rowAt(list, 0), R.id.phone_text);
        rowAt(list, 0).findViewById(R.id.primary_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // After the delete, the eleventh mark moves up from the next page, so the list still shows
        // ten rows but without the deleted phone.
        waitFor(() -> rowCount(list) == 10 && !texts(list).contains(deleted));
    }

    @Test
    public void markAddedEditedAndDeleted() throws Exception {
        EditBlackMarkActivity edit = add();
        fill(edit, "13800138001", "张三", "拒收");
        edit.findViewById(R.id.btn_add).performClick();
        // add() left the list empty, so exactly one row is expected after this add.
        back(marks, edit);
        RecyclerView list = marks.findViewById(R.id.rv_list);
        waitFor(() -> rowCount(list) == 1);
        rowAt(list, 0).findViewById(R.id.secondary_button).performClick();
        EditBlackMarkActivity change = next(marks, EditBlackMarkActivity.class);
        assertEquals("拒收", ((EditText) change.findViewById(R.id.et_mark)).getText().toString());
        ((EditText) change.findViewById(R.id.et_name)).setText("李四");
        change.findViewById(R.id.btn_edit).performClick();
        back(marks, change);
        // The edited name shows in the row as soon as the edit screen closes.
        assertEquals("李四", text(rowAt(list, 0), R.id.name_text));
        RecyclerView reloaded = reopen().findViewById(R.id.rv_list);
        waitFor(() -> rowCount(reloaded) == 1 && text(rowAt(reloaded, 0), R.id.name_text).equals("李四"));
        rowAt(reloaded, 0).findViewById(R.id.primary_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> marks.findViewById(R.id.ll_no_date_layout).isShown());
        BlackMarkActivity empty = reopen();
        waitFor(() -> empty.findViewById(R.id.ll_no_date_layout).isShown());
    }

    @Test
    public void searchFindsByName() throws Exception {
        // Two marks are added: 客户0 with 13800138010 and 客户1 with 13800138011.
        addAndContinue(add(), 2);
        marks.findViewById(R.id.et_search).performClick();
        BlackMarkSearchActivity search = next(marks, BlackMarkSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(search, "搜索");
        // An empty search is refused with a toast before any call.
        assertEquals("请输入姓名或手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("客户1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(search, "搜索");
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor(() -> rowCount(list) == 1);
        // Only 客户1 matches, so its phone 13800138011 is the single row.
        assertEquals("13800138011", text(rowAt(list, 0), R.id.phone_text));
    }

    /** Home → black marks → add. */
    private EditBlackMarkActivity add() throws Exception {
        main = mainScreen();
        // The list must be empty here, which the tests' row counts rely on.
        reopen();
        waitFor(() -> marks.findViewById(R.id.ll_no_date_layout).isShown());
        tap(marks, "添加");
        return next(marks, EditBlackMarkActivity.class);
    }

    private BlackMarkActivity reopen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tv_black_mark).performClick();
        // marks is replaced by the newest list screen, so the later lookups read the screen now
        // shown.
        return marks = next(main, BlackMarkActivity.class);
    }

    /** Adds count marks (客户0…) one after another on the add screen, then goes back to the list. */
    private void addAndContinue(EditBlackMarkActivity edit, int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The phone is "138001380" plus 10 + i: i = 0 gives 13800138010, and i = 10 gives
            // 13800138020.
            fill(edit, "138001380" + (10 + i), "客户" + i, "");
            tap(edit, "添加并继续");
            // The phone field is cleared once an add went through. Waiting for that keeps each add
            // finished before the next form is filled.
            waitFor(() -> ((EditText) edit.findViewById(R.id.et_phone)).getText().length() == 0);
        }
        // "返回" closes the add screen, and back() returns to the list, which has the new rows.
        tap(edit, "返回");
        back(marks, edit);
    }

    /**
     * All three fields are set each time, with "" clearing a field left from the previous mark.
     */
    private static void fill(EditBlackMarkActivity edit, String phone, String name, String mark) {
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_mark)).setText(mark);
    }
}
