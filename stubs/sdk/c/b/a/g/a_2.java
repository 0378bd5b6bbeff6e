// Stand-in for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView
// 4.x, not served by any registry), under the shrunk names the app calls.
package c.b.a.g;

import android.content.Context;

import c.b.a.i.d_2;
import c.b.a.k.b_2;

public class a_2 {
    private final Context context;
    private final d_2 listener;
    private int submitColor;
    private int cancelColor;
    private String[] labels = {"", "", ""};

    public a_2(Context context, d_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setSubmitColor */
    public a_2 c(int color) {
        submitColor = color;
        return this;
    }

    /** setCancelColor */
    public a_2 e(int color) {
        cancelColor = color;
        return this;
    }

    /** setContentTextSize: the platform wheels keep their own text size. */
    public a_2 b(int size) {
        return this;
    }

    /** setLabels: text shown after the choices of each wheel */
    public a_2 d(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2(context, listener, submitColor, cancelColor, labels);
    }
}
