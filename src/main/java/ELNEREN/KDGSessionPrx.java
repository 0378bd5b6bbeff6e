/*
 * Client-side contract for a session object through which the app hands over a KDGCallbackPrx, so
 * the far side can later invoke appControl or lockerControl on it. Two operations, setAppCallback
 * and setCallback, each take one callback proxy, return nothing and may fail with MOSSException.
 * Both come in blocking and asynchronous forms. Blocking forms throw MOSSException directly.
 * Asynchronous forms report it either from end_ or through the user-exception path of a callback,
 * while transport and runtime failures arrive as other Ice.Exception subclasses.
 */
package ELNEREN;

import MOSSPE.MOSSException;

/**
 * Proxy of ::ELNEREN::KDGSession, a Glacier2 session that takes the app's callback proxy.
 * KDGSessionPrxHelper implements it; destroy comes from Glacier2.SessionPrx.
 */
public interface KDGSessionPrx extends Glacier2.SessionPrx
{
    /**
     * Blocks until the server answers; a MOSSException raised by the server is rethrown here as a
     * checked exception.
     */
    public void setAppCallback(KDGCallbackPrx appCallback)
        throws MOSSException;

    /**
     * __ctx travels as the Ice request context of this single call.
     */
    public void setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx)
        throws MOSSException;

    /**
     * No completion callback: the caller must pass the AsyncResult to end_setAppCallback to learn
     * whether a MOSSException occurred.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback);

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx);

    /**
     * With a generic Ice.Callback, end_setAppCallback still has to be called inside its completion
     * to surface the outcome.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, Ice.Callback __cb);

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx, Ice.Callback __cb);

    /**
     * The typed callback does the end step itself through KDGSessionPrxHelper, so the caller only
     * implements its outcome methods.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, Callback_KDGSession_setAppCallback __cb);

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx,
                                                Callback_KDGSession_setAppCallback __cb);

    /**
     * Lambda form: __responseCb runs on success, __userExceptionCb receives a MOSSException, and
     * __exceptionCb receives local or protocol failures.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback,
                                                IceInternal.Functional_VoidCallback __responseCb,
                                                IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                                IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    /**
     * __sentCb also fires when the request has been sent, with a flag telling whether that
     * happened within the begin_ call.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback,
                                                IceInternal.Functional_VoidCallback __responseCb,
                                                IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                                IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                                IceInternal.Functional_BoolCallback __sentCb);

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx,
                                                IceInternal.Functional_VoidCallback __responseCb,
                                                IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                                IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx,
                                                IceInternal.Functional_VoidCallback __responseCb,
                                                IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                                IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                                IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Takes the AsyncResult of a begin_setAppCallback call, waits for completion if needed, and
     * throws MOSSException when the server raised it.
     */
    public void end_setAppCallback(Ice.AsyncResult __result)
        throws MOSSException;

    /**
     * Same argument type, outcomes and overload set as setAppCallback, but it invokes a distinct
     * remote operation, so the server handles the two as separate requests.
     */
    public void setCallback(KDGCallbackPrx cb)
        throws MOSSException;

    public void setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx)
        throws MOSSException;

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, Ice.Callback __cb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx, Ice.Callback __cb);

    /**
     * Uses Callback_KDGSession_setCallback rather than the setAppCallback callback type, since
     * each typed callback finishes through its own helper method.
     */
    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, Callback_KDGSession_setCallback __cb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx,
                                             Callback_KDGSession_setCallback __cb);

    /**
     * A MOSSException from setCallback reaches __userExceptionCb; any other failure reaches
     * __exceptionCb.
     */
    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                             IceInternal.Functional_BoolCallback __sentCb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                             IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Throws MOSSException for a server-raised failure once the begin_setCallback call behind
     * __result completes.
     */
    public void end_setCallback(Ice.AsyncResult __result)
        throws MOSSException;
}
