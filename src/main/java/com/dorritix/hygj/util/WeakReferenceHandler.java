/*
 * Handler base that holds its target weakly, so subclasses must handle reference.get() returning
 * null.
 */
package com.dorritix.hygj.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler <T> extends Handler {
    protected WeakReference<T> reference;

    public WeakReferenceHandler(T t){
        reference = new WeakReference<>(t);
    }
}
