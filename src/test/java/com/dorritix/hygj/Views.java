package com.dorritix.hygj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Reading a screen as its user does: by the texts it shows. */
public final class Views {
    private Views() {
    }

    /** The first TextView under root that shows text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All the texts shown under root, in order, separated by one space. */
    public static String texts(View root) {
        if (root instanceof TextView) {
            return root.getVisibility() == View.VISIBLE ? ((TextView) root).getText().toString() : "";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && root.getVisibility() == View.VISIBLE && i < ((ViewGroup) root).getChildCount(); i++) {
            String t = texts(((ViewGroup) root).getChildAt(i));
            b.append(b.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return b.toString().trim();
    }

    /** The list row (item of the nearest RecyclerView) that shows text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
