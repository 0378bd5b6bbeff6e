/*
 * Fetches the company list through ExpressApi from the server that AppTest starts. It then checks
 * that the cache holds it and that the company picker dialog shows the first cached company as its
 * first row.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.view.CompanyChooseDialog;

import org.junit.Test;

public class DatabaseManagerTest extends AppTest {

    @Test
    public void fetchedCompaniesAreReadBack() {
        CompanyChooseDialog picker = new CompanyChooseDialog(startToLogin());
        // A one-element array, so the callback can set the flag from inside a lambda or anonymous
        // class.
        boolean[] done = new boolean[1];
        ExpressApi.getInstance().fetchCompanyList("", "CompanyTypeKDG", succeeded(done));
        waitFor(() -> done[0]);
        // Company id 105 must come back with this short name, which proves the fetch filled the
        // cache.
        assertEquals("顺丰", CompanyCache.getInstance().getCompany(105).getShortCompanyName());
        picker.setData("", false);
        picker.showCentered();
        RecyclerView rows = picker.findViewById(R.id.rv_list);
        // Rows appear only after the main looper has run the dialog's layout.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(CompanyCache.getInstance().loadCompanies().get(0).getCompanyName(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }
}
