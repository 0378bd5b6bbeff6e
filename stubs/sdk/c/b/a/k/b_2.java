// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView 4.x,
// not served by any registry), under the shrunk names the app calls. It shows the choices as two
// linked NumberPickers in a dialog and hands the picked indexes to the listener.
package c.b.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import c.b.a.i.d_2;

public class b_2 {
    private final Context context;
    private final d_2 listener;
    private final int submitColor;
    private final int cancelColor;
    private final String[] labels;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private int selected1;
    private int selected2;

    public b_2(Context context, d_2 listener, int submitColor, int cancelColor, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.labels = labels;
    }

    /** setPicker: the first wheel's choices and, per first choice, the second wheel's. */
    public void z(List<?> options1Items, List<? extends List<?>> options2Items) {
        options1 = options1Items;
        options2 = options2Items;
    }

    /** setSelectOptions */
    public void B(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    /** show */
    public void u() {
        // Two platform NumberPickers in an AlertDialog take the place of the library's wheel
        // views; no third wheel is shown and labels[2] is never used.
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        first.setDisplayedValues(null);
        first.setMinValue(0);
        first.setMaxValue(options1.size() - 1);
        first.setDisplayedValues(texts(options1, labels[0]));
        first.setValue(selected1);
        fillSecond(second, selected1);
        second.setValue(Math.min(selected2, second.getMaxValue()));
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(second, newVal);
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    selected1 = first.getValue();
                    selected2 = second.getValue();
                    // The third index is always 0 in this stub, while the library's picker passes
                    // the third wheel's pick.
                    listener.a(selected1, selected2, 0, wheels);
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }

    private void fillSecond(NumberPicker second, int index1) {
        List<?> items = options2.get(index1);
        second.setDisplayedValues(null);
        second.setMinValue(0);
        second.setMaxValue(items.size() - 1);
        second.setDisplayedValues(texts(items, labels[1]));
    }

    private static String[] texts(List<?> items, String label) {
        String[] out = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            out[i] = items.get(i) + label;
        }
        return out;
    }
}
