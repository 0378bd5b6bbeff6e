/*
 * Checks that the message list loads in pages. Eleven messages are added through StandIns on top
 * of the welcome message, the first page shows 10, and pulling at the list's end loads the other 2
 * for a total of 12.
 */
package com.dorritix.hygj.function.me;

import static com.dorritix.hygj.function.main.HomeFragmentTest.me;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;

import app.storage.AppPrefs;

public class MessageActivityTest extends AppTest {

    @Test
    public void messagesPageThroughMoreThanOnePage() throws Exception {
        MainActivity main = mainScreen();
        for (int i = 1; i <= 11; i++) {   // with the welcome message: 12, pages of 10
            StandIns.control("message", "phone", AppPrefs.getAccountPhone(), "msg", "message " + i);
        }
        tap(me(main).findViewById(R.id.ll_message));
        MessageActivity messages = next(main, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolls to the last loaded row, index 9, and waits until the list can't scroll further
        // down before pulling for the next page.
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));   // scrolled to its end
        pull(messages.findViewById(R.id.ptrl), true);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
