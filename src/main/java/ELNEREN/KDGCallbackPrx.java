/*
 * Client-side contract for a remote object that takes a task string and answers with a string,
 * through two operations, appControl and lockerControl. Each comes in matching blocking and
 * asynchronous forms. A blocking call sends taskdata and returns once the reply has filled
 * retstring.value. An asynchronous call starts with one of the begin_ overloads, which differ only
 * in how completion is reported. The AsyncResult it returns goes to the matching end_ method,
 * which writes the reply into the holder or throws the failure.
 */
package ELNEREN;

/**
 * Proxy of ::ELNEREN::KDGCallback: appControl and lockerControl each send one string and get one
 * back, blocking or asynchronous. KDGCallbackPrxHelper implements it.
 */
public interface KDGCallbackPrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the reply arrives; the caller supplies an Ice.StringHolder and reads the answer
     * from its value field afterwards.
     */
    public void appControl(String taskdata, Ice.StringHolder retstring);

    /**
     * __ctx is sent as the Ice request context of this one invocation only.
     */
    public void appControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx);

    /**
     * Without a callback, completion is observed only by passing the returned AsyncResult to
     * end_appControl.
     */
    public Ice.AsyncResult begin_appControl(String taskdata);

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx);

    public Ice.AsyncResult begin_appControl(String taskdata, Ice.Callback __cb);

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, Ice.Callback __cb);

    /**
     * With this typed callback the caller makes no end_appControl call, since its __completed
     * hands the AsyncResult to KDGCallbackPrxHelper.
     */
    public Ice.AsyncResult begin_appControl(String taskdata, AppControlCallback __cb);

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, AppControlCallback __cb);

    /**
     * Lambda form: __responseCb gets the reply string and __exceptionCb gets any Ice.Exception,
     * whether local or remote.
     */
    public Ice.AsyncResult begin_appControl(String taskdata,
                                            IceInternal.Functional_GenericCallback1<String> __responseCb,
                                            IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    /**
     * __sentCb also fires once the request has been sent; its boolean says whether sending
     * finished inside the begin_ call.
     */
    public Ice.AsyncResult begin_appControl(String taskdata,
                                            IceInternal.Functional_GenericCallback1<String> __responseCb,
                                            IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                            IceInternal.Functional_BoolCallback __sentCb);

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx,
                                            IceInternal.Functional_GenericCallback1<String> __responseCb,
                                            IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx,
                                            IceInternal.Functional_GenericCallback1<String> __responseCb,
                                            IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                            IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Takes an AsyncResult from a begin_appControl call on this proxy, waits if that call has not
     * finished, then sets retstring.value or rethrows the failure.
     */
    public void end_appControl(Ice.StringHolder retstring, Ice.AsyncResult __result);

    /**
     * Same shape as appControl, differing only in the operation invoked on the remote object.
     */
    public void lockerControl(String taskdata, Ice.StringHolder retstring);

    public void lockerControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx);

    public Ice.AsyncResult begin_lockerControl(String taskdata);

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx);

    public Ice.AsyncResult begin_lockerControl(String taskdata, Ice.Callback __cb);

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, Ice.Callback __cb);

    /**
     * LockerControlCallback plays the role for lockerControl that AppControlCallback plays for
     * appControl, completing through KDGCallbackPrxHelper.__lockerControl_completed.
     */
    public Ice.AsyncResult begin_lockerControl(String taskdata, LockerControlCallback __cb);

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, LockerControlCallback __cb);

    public Ice.AsyncResult begin_lockerControl(String taskdata,
                                               IceInternal.Functional_GenericCallback1<String> __responseCb,
                                               IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_lockerControl(String taskdata,
                                               IceInternal.Functional_GenericCallback1<String> __responseCb,
                                               IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                               IceInternal.Functional_BoolCallback __sentCb);

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx,
                                               IceInternal.Functional_GenericCallback1<String> __responseCb,
                                               IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx,
                                               IceInternal.Functional_GenericCallback1<String> __responseCb,
                                               IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                               IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Pairs with begin_lockerControl results and, like end_appControl, fills retstring.value or
     * throws.
     */
    public void end_lockerControl(Ice.StringHolder retstring, Ice.AsyncResult __result);
}
