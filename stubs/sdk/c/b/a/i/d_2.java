// Stand-in for Android-PickerView's OnOptionsSelectListener (com.contrarywind:Android-PickerView
// 4.x, not served by any registry), under the shrunk name the app calls.
package c.b.a.i;

import android.view.View;

public interface d_2 {
    /**
     * onOptionsSelect: the indexes picked in the first, second and third wheel.
     */
    void a(int options1, int options2, int options3, View v);
}
