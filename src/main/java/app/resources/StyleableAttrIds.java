package app.resources;

import com.dorritix.hygj.R;

/**
 * The attribute sets the app's own views read from layouts, as aapt lists them in R.styleable.
 */
public final class StyleableAttrIds {
    /**
     * Index 0: autoCenterVertical (boolean), index 1: autoLineHeight (dimension).
     */
    public static final int[] AutoLineLayout = R.styleable.AutoLineLayout;

    private StyleableAttrIds() {
    }
}
