/*
 * Answers bridge calls from web pages, and "closeCurTab" is the only action it handles: it posts
 * an "event_close_routerprx" message on the default EventBus, then replies with retCode 0 and an
 * empty errMsg. Any other action returns false without using the callback. Exceptions, including
 * checked ones from JSONObject.put, leave as unchecked throws through sneakyThrow.
 */
package com.dorritix.hygj.plugins;

import com.dorritix.hygj.JSBridge.LDJSCallbackContext;
import com.dorritix.hygj.JSBridge.LDJSParams;
import com.dorritix.hygj.JSBridge.LDJSPlugin;
import com.dorritix.hygj.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppPlugin extends LDJSPlugin {

    @Override
    public boolean execute(String action, LDJSParams params,
                           LDJSCallbackContext callbackContext) {
        try {
            params.printParams();
            JSONObject result = new JSONObject();

            if (action.equals("closeCurTab")) {
                EventBus.getDefault().post(new EventMessage<>("event_close_routerprx"));
                result.put("retCode", 0);
                result.put("errMsg", "");
                callbackContext.success(result);
                return true;
            }

        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
