/*
 * Client-side proxy for a remote session object offering destroy, setAppCallback and setCallback;
 * the two setters each send one callback proxy. Every operation overload, synchronous or
 * asynchronous, funnels into a single private begin_ method per operation. That method prepares an
 * OutgoingAsync, marshals the parameters and sends the request. Synchronous calls pass
 * __synchronous=true and at once block in the matching end_ method. That method waits for the
 * reply, rethrows MOSSException and wraps other user exceptions. Static helpers cast plain proxies
 * to this type and read or write it on Ice streams.
 */
package ELNEREN;

import Ice.TwowayCallbackVoidUE;

import MOSSPE.MOSSException;

/**
 * Typed proxy for ::ELNEREN::KDGSession, which also answers to ::Glacier2::Session. destroy comes
 * from that base interface.
 */
public final class KDGSessionPrxHelper extends Ice.ObjectPrxHelperBase implements KDGSessionPrx
{
    /**
     * Operation names sent in each request and also handed to the two-way checks and to
     * OutgoingAsync.check, so each must match the name the server dispatches on.
     */
    private static final String __destroy_name = "destroy";

    private static final String __setAppCallback_name = "setAppCallback";

    private static final String __setCallback_name = "setCallback";

    public static final long serialVersionUID = 0L;

    /**
     * Only index 2, the most derived id, is read in this class (by ice_staticId), so reordering
     * the entries would change the type that checkedCast asks the server about.
     */
    public static final String[] __ids =
    {
        "::Glacier2::Session",
        "::Ice::Object",
        "::ELNEREN::KDGSession"
    };

    /**
     * A null proxy on the wire yields null; otherwise a fresh helper takes over the decoded
     * reference through __copyFrom without contacting the server, so the remote type is not
     * verified here.
     */
    public static KDGSessionPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            KDGSessionPrxHelper result = new KDGSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Completion handler for the functional setAppCallback overloads: running end_setAppCallback
     * surfaces the outcome, and exactly one of cb.exception or cb.response fires. The early
     * returns keep response from running after an exception has been reported. The user-exception
     * catch also covers MOSSException, so that is how the declared exception reaches the
     * user-exception handler.
     */
    public static void
    __setAppCallback_completed(TwowayCallbackVoidUE cb, Ice.AsyncResult __result)
    {
        KDGSessionPrx __proxy = (KDGSessionPrx)__result.getProxy();
        try
        {
            __proxy.end_setAppCallback(__result);
        }
        catch(Ice.UserException __ex)
        {
            cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            cb.exception(__ex);
            return;
        }
        cb.response();
    }

    /**
     * Same outcome sorting as __setAppCallback_completed, but for setCallback; keep the two in
     * step when changing either.
     */
    public static void
    __setCallback_completed(TwowayCallbackVoidUE cb, Ice.AsyncResult __result)
    {
        KDGSessionPrx __proxy = (KDGSessionPrx)__result.getProxy();
        try
        {
            __proxy.end_setCallback(__result);
        }
        catch(Ice.UserException __ex)
        {
            cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            cb.exception(__ex);
            return;
        }
        cb.response();
    }

    /**
     * Counterpart of __read, used when this proxy travels as a parameter on the internal stream.
     */
    public static void __write(IceInternal.BasicStream __os, KDGSessionPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Core of every destroy call: it binds an OutgoingAsync to __cb, which is null for synchronous
     * and plain asynchronous calls, sends Normal mode and writes an empty parameter block because
     * destroy takes no arguments. Marshalling or send failures are not thrown here; abort stores
     * them in the result, so they surface from end_destroy or the callback. Unlike the setters, no
     * two-way check is made.
     */
    @SuppressWarnings("unchecked")
    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                          boolean __synchronous, IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__destroy_name, __cb);
        try
        {
            __result.prepare(__destroy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Adapts lambda callbacks for destroy; the handler object carries only response, exception and
     * sent handlers, so these overloads take no user-exception handler.
     */
    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx,boolean __explicitCtx,boolean __synchronous,
                                          IceInternal.Functional_VoidCallback __responseCb,
                                          IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                          IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_destroy(__ctx, __explicitCtx, __synchronous,
                new IceInternal.Functional_OnewayCallback(__responseCb, __exceptionCb, __sentCb));
    }

    /**
     * Core of every setAppCallback call. __checkAsyncTwowayOnly rejects a proxy that is not
     * two-way before anything is built, because a reply is needed to deliver MOSSException or
     * success. The callback proxy is written through KDGCallbackPrxHelper between startWriteParams
     * and endWriteParams, and failures are stored by abort rather than thrown.
     */
    @SuppressWarnings("unchecked")
    private Ice.AsyncResult
    begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                         boolean __synchronous, IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setAppCallback_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setAppCallback_name, __cb);
        try
        {
            __result.prepare(__setAppCallback_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            KDGCallbackPrxHelper.__write(__result.startWriteParams(Ice.FormatType.DefaultFormat), appCallback);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Wraps the lambdas in an anonymous two-way handler whose __completed delegates to the static
     * __setAppCallback_completed; that method then routes the outcome to response, the
     * user-exception handler or the general exception handler.
     */
    private Ice.AsyncResult begin_setAppCallback(ELNEREN.KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx,
                                                 boolean __explicitCtx, boolean __synchronous,
                                                 IceInternal.Functional_VoidCallback __responseCb,
                                                 IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                                 IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                                 IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setAppCallback(appCallback, __ctx, __explicitCtx, __synchronous,
                new IceInternal.Functional_TwowayCallbackVoidUE(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
                {
                    @Override
                    public final void __completed(Ice.AsyncResult __result)
                    {
                        ELNEREN.KDGSessionPrxHelper.__setAppCallback_completed(this, __result);
                    }
                });
    }

    /**
     * Same steps as begin_setAppCallback; the two operations share a parameter shape and differ
     * only in the operation name sent.
     */
    @SuppressWarnings("unchecked")
    private Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx,
                                              boolean __explicitCtx, boolean __synchronous, IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setCallback_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setCallback_name, __cb);
        try
        {
            __result.prepare(__setCallback_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            KDGCallbackPrxHelper.__write(__result.startWriteParams(Ice.FormatType.DefaultFormat), cb);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Lambda adapter for setCallback, completing through __setCallback_completed.
     */
    private Ice.AsyncResult begin_setCallback(ELNEREN.KDGCallbackPrx cb, java.util.Map<String, String> __ctx,
                                              boolean __explicitCtx, boolean __synchronous,
                                              IceInternal.Functional_VoidCallback __responseCb,
                                              IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                              IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                              IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setCallback(cb, __ctx, __explicitCtx, __synchronous,
                new IceInternal.Functional_TwowayCallbackVoidUE(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
                {
                    @Override
                    public final void __completed(Ice.AsyncResult __result)
                    {
                        ELNEREN.KDGSessionPrxHelper.__setCallback_completed(this, __result);
                    }
                });
    }

    public static KDGSessionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        // checkedCast asks the target object whether it implements ::ELNEREN::KDGSession and returns
        // null if it does not. This costs a round trip.
        return Ice.ObjectPrxHelperBase.checkedCastImpl(__obj, ice_staticId(), KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    /**
     * Facet variant: the type check is made against the named facet of the same object rather than
     * the default facet.
     */
    public static KDGSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return Ice.ObjectPrxHelperBase.checkedCastImpl(__obj, __facet, ice_staticId(), KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    /**
     * Context variant: the map travels with the type-check request sent to the server.
     */
    public static KDGSessionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return Ice.ObjectPrxHelperBase.checkedCastImpl(__obj, __ctx, ice_staticId(), KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    public static KDGSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return Ice.ObjectPrxHelperBase.checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    /**
     * Synchronous destroy: passes __synchronous=true and no callback, then blocks in end_destroy,
     * which rethrows any failure that abort recorded.
     */
    @SuppressWarnings("unchecked")
    private void destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        end_destroy(begin_destroy(__ctx, __explicitCtx, true, null));
    }

    /**
     * The most derived type id, the one checkedCast verifies against.
     */
    public static String ice_staticId()
    {
        return __ids[2];
    }

    /**
     * Optional proxy values of this type are encoded with a size prefix.
     */
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }

    /**
     * Public-stream twin of __read, with the same null handling and likewise no remote type check.
     */
    public static KDGSessionPrx read(Ice.InputStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            KDGSessionPrxHelper result = new KDGSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Synchronous path: __checkTwowayOnly fails fast on a proxy that is not two-way, then begin
     * and end run back to back. The calling thread therefore blocks until the reply or a
     * MOSSException arrives.
     */
    @SuppressWarnings("unchecked")
    private void
    setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws MOSSException
    {
        __checkTwowayOnly(__setAppCallback_name);
        end_setAppCallback(begin_setAppCallback(appCallback, __ctx, __explicitCtx, true, null));
    }

    @SuppressWarnings("unchecked")
    private void setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws MOSSException
    {
        __checkTwowayOnly(__setCallback_name);
        end_setCallback(begin_setCallback(cb, __ctx, __explicitCtx, true, null));
    }

    /**
     * Wraps __obj without contacting the server; a wrong remote type shows up only when an
     * operation is invoked.
     */
    public static KDGSessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return Ice.ObjectPrxHelperBase.uncheckedCastImpl(__obj, KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    public static KDGSessionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return Ice.ObjectPrxHelperBase.uncheckedCastImpl(__obj, __facet, KDGSessionPrx.class, KDGSessionPrxHelper.class);
    }

    /**
     * Public-stream writer, paired with read.
     */
    public static void write(Ice.OutputStream __os, KDGSessionPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * The public async destroy overloads differ only in what they forward. With no map they pass a
     * null context and __explicitCtx=false; with a map they pass the caller's map and true. All of
     * them pass __synchronous=false. Example: begin_destroy(ctx, cb) becomes begin_destroy(ctx,
     * true, false, cb).
     */
    @Override
    public Ice.AsyncResult begin_destroy()
    {
        return begin_destroy(null, false, false, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(null, false, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx)
    {
        return begin_destroy(__ctx, true, false, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(__ctx, true, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(Ice.Callback __cb)
    {
        return begin_destroy(null, false, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_destroy(__ctx, true, false, __cb);
    }

    /**
     * Functional overloads pass null for the sent callback when the caller omits it.
     */
    @Override
    public Ice.AsyncResult begin_destroy(IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_destroy(null, false, false, __responseCb, __exceptionCb, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_destroy(null, false, false, __responseCb, __exceptionCb, __sentCb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx,
                                         IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_destroy(__ctx, true, false, __responseCb, __exceptionCb, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx,
                                         IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_destroy(__ctx, true, false, __responseCb, __exceptionCb, __sentCb);
    }

    /**
     * Same forwarding scheme as the destroy overloads; the typed callback and Ice.Callback forms
     * both reach the core as a CallbackBase.
     */
    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback)
    {
        return begin_setAppCallback(appCallback, null, false, false, null);
    }

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, Callback_KDGSession_setAppCallback __cb)
    {
        return begin_setAppCallback(appCallback, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx)
    {
        return begin_setAppCallback(appCallback, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx, Callback_KDGSession_setAppCallback __cb)
    {
        return begin_setAppCallback(appCallback, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, Ice.Callback __cb)
    {
        return begin_setAppCallback(appCallback, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setAppCallback(appCallback, __ctx, true, false, __cb);
    }

    /**
     * Functional form; unlike destroy it takes a separate user-exception handler, which is where
     * MOSSException is delivered.
     */
    public Ice.AsyncResult
    begin_setAppCallback(KDGCallbackPrx appCallback,
                         IceInternal.Functional_VoidCallback __responseCb,
                         IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setAppCallback(appCallback, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult
    begin_setAppCallback(KDGCallbackPrx appCallback,
                         IceInternal.Functional_VoidCallback __responseCb,
                         IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setAppCallback(appCallback, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult
    begin_setAppCallback(KDGCallbackPrx appCallback,
                         java.util.Map<String, String> __ctx,
                         IceInternal.Functional_VoidCallback __responseCb,
                         IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setAppCallback(appCallback, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult
    begin_setAppCallback(KDGCallbackPrx appCallback,
                         java.util.Map<String, String> __ctx,
                         IceInternal.Functional_VoidCallback __responseCb,
                         IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setAppCallback(appCallback, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * setCallback overloads forward exactly as the setAppCallback ones do, with the same context
     * and synchronous flags.
     */
    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb)
    {
        return begin_setCallback(cb, null, false, false, null);
    }

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, Callback_KDGSession_setCallback __cb)
    {
        return begin_setCallback(cb, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx)
    {
        return begin_setCallback(cb, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx, Callback_KDGSession_setCallback __cb)
    {
        return begin_setCallback(cb, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, Ice.Callback __cb)
    {
        return begin_setCallback(cb, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setCallback(cb, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult
    begin_setCallback(KDGCallbackPrx cb,
                      IceInternal.Functional_VoidCallback __responseCb,
                      IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                      IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setCallback(cb, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult
    begin_setCallback(KDGCallbackPrx cb,
                      IceInternal.Functional_VoidCallback __responseCb,
                      IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                      IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setCallback(cb, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult
    begin_setCallback(KDGCallbackPrx cb,
                      java.util.Map<String, String> __ctx,
                      IceInternal.Functional_VoidCallback __responseCb,
                      IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                      IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setCallback(cb, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult
    begin_setCallback(KDGCallbackPrx cb,
                      java.util.Map<String, String> __ctx,
                      IceInternal.Functional_VoidCallback __responseCb,
                      IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                      IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setCallback(cb, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * destroy() and destroy(ctx) differ only in the explicit-context flag, so passing a null map
     * to destroy(ctx) still sets that flag to true.
     */
    @Override
    public void destroy()
    {
        destroy(null, false);
    }

    @Override
    public void destroy(java.util.Map<String, String> __ctx)
    {
        destroy(__ctx, true);
    }

    /**
     * destroy declares no user exceptions to unpack, so the shared __end helper completes it by
     * operation name.
     */
    @Override
    public void end_destroy(Ice.AsyncResult __result)
    {
        __end(__result, __destroy_name);
    }

    /**
     * OutgoingAsync.check confirms the result came from setAppCallback on this proxy. __wait
     * blocks until completion and returns false when the reply carries a user exception.
     * MOSSException is rethrown as declared; any other user exception is wrapped in
     * UnknownUserException, since callers are only promised MOSSException. On success the empty
     * reply body is consumed. The finally block returns the message buffers for reuse whether the
     * call succeeded or threw.
     */
    @Override
    public void end_setAppCallback(Ice.AsyncResult __iresult)
        throws MOSSException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setAppCallback_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(MOSSException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            __result.readEmptyParams();
        }
        finally
        {
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Mirror of end_setAppCallback for setCallback; both must keep the same exception mapping.
     */
    @Override
    public void end_setCallback(Ice.AsyncResult __iresult)
        throws MOSSException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setCallback_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(MOSSException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            __result.readEmptyParams();
        }
        finally
        {
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * The public synchronous setters forward explicitCtx false when no map is given and true when
     * one is. setAppCallback(p, null) therefore differs in that flag from setAppCallback(p).
     */
    @Override
    public void setAppCallback(KDGCallbackPrx appCallback)
        throws MOSSException
    {
        setAppCallback(appCallback, null, false);
    }

    public void setAppCallback(KDGCallbackPrx appCallback, java.util.Map<String, String> __ctx)
        throws MOSSException
    {
        setAppCallback(appCallback, __ctx, true);
    }

    public void setCallback(KDGCallbackPrx cb)
        throws MOSSException
    {
        setCallback(cb, null, false);
    }

    public void setCallback(KDGCallbackPrx cb, java.util.Map<String, String> __ctx)
        throws MOSSException
    {
        setCallback(cb, __ctx, true);
    }
}
