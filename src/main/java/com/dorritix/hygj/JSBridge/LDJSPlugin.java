package com.dorritix.hygj.JSBridge;

/**
 * A native feature a web page calls by action name. The bridge hands each call the page's
 * parameters and a context that carries the reply back to the page.
 */
public abstract class LDJSPlugin {

    /**
     * Returns false for an action this plugin does not handle.
     */
    public abstract boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext);
}
