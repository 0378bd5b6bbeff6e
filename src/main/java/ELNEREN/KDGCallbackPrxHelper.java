/*
 * Client-side Ice proxy for a remote interface with two two-way operations, appControl and
 * lockerControl, each sending one string and getting one string back. Every public overload of an
 * operation funnels into a single private begin method that marshals the argument, sends the
 * request and returns its OutgoingAsync handle. Synchronous calls pair that begin with the
 * matching end method straight away, while callback-based calls reach the end method later through
 * a static completion helper. The end methods wait for the reply, wrap any user exception in
 * UnknownUserException, and read the returned string. Static helpers cast plain proxies to this
 * type and marshal it on streams.
 */
package ELNEREN;

import Ice.AsyncResult;
import Ice.ObjectPrxHelperBase;
import Ice.TwowayCallbackArg1;

import IceInternal.CallbackBase;
import IceInternal.Functional_TwowayCallbackArg1;

public final class KDGCallbackPrxHelper extends Ice.ObjectPrxHelperBase implements KDGCallbackPrx
{
    /**
     * Operation name used in the two-way checks, in request creation and preparation, and in
     * end_appControl's check of the result, so all of these agree on which operation a handle
     * belongs to.
     */
    private static final String __appControl_name = "appControl";

    /**
     * Convenience form with no context: passes a null map and marks it as not explicit.
     */
    public void appControl(String taskdata, Ice.StringHolder retstring)
    {
        appControl(taskdata, retstring, null, false);
    }

    public void appControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx)
    {
        appControl(taskdata, retstring, __ctx, true);
    }

    /**
     * Shared synchronous path: begins the call with the synchronous flag set and no callback, then
     * blocks in end_appControl until the reply has been read into retstring.
     */
    private void appControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // Checked before anything is sent, because the result string only arrives in a reply and a
        // proxy that cannot receive one could never fill retstring.
        __checkTwowayOnly(__appControl_name);
        end_appControl(retstring, begin_appControl(taskdata, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous overloads differ only in whether a context map is given (explicit flag true)
     * and which callback style is used; all pass synchronous as false.
     */
    public Ice.AsyncResult begin_appControl(String taskdata)
    {
        return begin_appControl(taskdata, null, false, false, null);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx)
    {
        return begin_appControl(taskdata, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, Ice.Callback __cb)
    {
        return begin_appControl(taskdata, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_appControl(taskdata, __ctx, true, false, __cb);
    }

    /**
     * Lambda-friendly forms: the response callback receives the returned string directly and the
     * sent callback defaults to null when not supplied.
     */
    public Ice.AsyncResult begin_appControl(String taskdata, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_appControl(taskdata, null, false, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_appControl(taskdata, __ctx, true, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_appControl(taskdata, null, false, false, __responseCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_appControl(taskdata, __ctx, true, false, __responseCb, __exceptionCb, __sentCb);
    }

    /**
     * Typed callback forms hand the AppControlCallback straight to the core begin method as a
     * CallbackBase.
     */
    public Ice.AsyncResult begin_appControl(String taskdata, AppControlCallback __cb)
    {
        return begin_appControl(taskdata, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, AppControlCallback __cb)
    {
        return begin_appControl(taskdata, __ctx, true, false, __cb);
    }

    /**
     * Core of every appControl call: sets up the request, writes taskdata as the only parameter
     * and sends it, returning the handle whether or not sending worked.
     */
    private AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous, CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__appControl_name);
        // Reuses or creates the outgoing request object tied to this proxy and the optional
        // callback.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__appControl_name, __cb);
        try
        {
            // Normal mode means the request is not marked idempotent.
            __result.prepare(__appControl_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // The parameter bytes must be written between startWriteParams and endWriteParams, and
            // before invoke, or the request goes out incomplete.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeString(taskdata);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // A local failure during setup or sending is stored in the handle instead of thrown
            // here; the caller sees it from end_appControl or through the exception callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Adapts the three functional callbacks into one callback object whose completion hook
     * forwards to __appControl_completed, so the reply is decoded in one place.
     */
    private Ice.AsyncResult begin_appControl(String taskdata, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_appControl(taskdata, __ctx, __explicitCtx, __synchronous, new Functional_TwowayCallbackArg1<String>(__responseCb, __exceptionCb, __sentCb)
            {
                @Override
                public final void __completed(Ice.AsyncResult __result)
                {
                    KDGCallbackPrxHelper.__appControl_completed(this, __result);
                }
            });
    }

    @Override
    public void end_appControl(Ice.StringHolder retstring, Ice.AsyncResult __result)
    {
        // Confirms the handle was produced by this proxy for appControl before any reading, so
        // handles from another operation are rejected.
        IceInternal.OutgoingAsync __async = IceInternal.OutgoingAsync.check(__result, this, __appControl_name);
        try
        {
            // A false result from the wait means the reply carries a user exception; the operation
            // declares none, so whatever arrives is rethrown wrapped as UnknownUserException with
            // its type name.
            if(!__async.__wait())
            {
                try
                {
                    __async.throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reads the single return string from the reply body; the read must mirror what the
            // server wrote.
            retstring.value = __async.startReadParams().readString();
            __async.endReadParams();
        }
        finally
        {
            // Buffers are returned for reuse whether decoding succeeded or threw.
            if(__async != null)
            {
                __async.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for functional callbacks: calls end_appControl on the proxy that issued
     * the request and reports either the string or the failure, never both.
     */
    public static void __appControl_completed(TwowayCallbackArg1<String> __cb, Ice.AsyncResult __result)
    {
        // The proxy is recovered from the handle rather than captured, so this static method can
        // serve any instance.
        KDGCallbackPrx __proxy = (KDGCallbackPrx)__result.getProxy();
        Ice.StringHolder retstring = new Ice.StringHolder();
        try
        {
            __proxy.end_appControl(retstring, __result);
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Returning here keeps response from running with an unset holder after a failure.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only reached when end_appControl finished without throwing.
        __cb.response(retstring.value);
    }

    /**
     * lockerControl follows exactly the same request and reply pattern as appControl, with its own
     * name and callback type.
     */
    private static final String __lockerControl_name = "lockerControl";

    public void lockerControl(String taskdata, Ice.StringHolder retstring)
    {
        lockerControl(taskdata, retstring, null, false);
    }

    public void lockerControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx)
    {
        lockerControl(taskdata, retstring, __ctx, true);
    }

    private void lockerControl(String taskdata, Ice.StringHolder retstring, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // Same two-way requirement as appControl: the result comes back in the reply.
        __checkTwowayOnly(__lockerControl_name);
        end_lockerControl(retstring, begin_lockerControl(taskdata, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata)
    {
        return begin_lockerControl(taskdata, null, false, false, null);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx)
    {
        return begin_lockerControl(taskdata, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, Ice.Callback __cb)
    {
        return begin_lockerControl(taskdata, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_lockerControl(taskdata, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_lockerControl(taskdata, null, false, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_lockerControl(taskdata, __ctx, true, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockerControl(taskdata, null, false, false, __responseCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockerControl(taskdata, __ctx, true, false, __responseCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, LockerControlCallback __cb)
    {
        return begin_lockerControl(taskdata, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, LockerControlCallback __cb)
    {
        return begin_lockerControl(taskdata, __ctx, true, false, __cb);
    }

    /**
     * Core lockerControl call; on a local failure the error is kept in the returned handle and
     * surfaces at end_lockerControl.
     */
    private AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous, CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__lockerControl_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__lockerControl_name, __cb);
        try
        {
            __result.prepare(__lockerControl_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeString(taskdata);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    private Ice.AsyncResult begin_lockerControl(String taskdata, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous, IceInternal.Functional_GenericCallback1<String> __responseCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockerControl(taskdata, __ctx, __explicitCtx, __synchronous, new Functional_TwowayCallbackArg1<String>(__responseCb, __exceptionCb, __sentCb)
            {
                @Override
                public final void __completed(Ice.AsyncResult __result)
                {
                    KDGCallbackPrxHelper.__lockerControl_completed(this, __result);
                }
            });
    }

    @Override
    public void end_lockerControl(Ice.StringHolder retstring, Ice.AsyncResult __result)
    {
        IceInternal.OutgoingAsync __async = IceInternal.OutgoingAsync.check(__result, this, __lockerControl_name);
        try
        {
            // Any user exception in the reply is wrapped as UnknownUserException, since
            // lockerControl declares none.
            if(!__async.__wait())
            {
                try
                {
                    __async.throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reads the single returned string; the holder is only filled when the reply is a
            // normal result.
            retstring.value = __async.startReadParams().readString();
            __async.endReadParams();
        }
        finally
        {
            if(__async != null)
            {
                __async.cacheMessageBuffers();
            }
        }
    }

    /**
     * Delivers either the exception or the returned string to the callback, returning early on
     * failure so response is never called with an unset value.
     */
    public static void __lockerControl_completed(TwowayCallbackArg1<String> __cb, Ice.AsyncResult __result)
    {
        KDGCallbackPrx __proxy = (KDGCallbackPrx)__result.getProxy();
        Ice.StringHolder retstring = new Ice.StringHolder();
        try
        {
            __proxy.end_lockerControl(retstring, __result);
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        __cb.response(retstring.value);
    }

    /**
     * Asks the remote object whether it supports this interface's type id before returning a typed
     * proxy; the other checkedCast forms add a request context and/or a facet.
     */
    public static KDGCallbackPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return ObjectPrxHelperBase.checkedCastImpl(__obj, ice_staticId(), KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    public static KDGCallbackPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return ObjectPrxHelperBase.checkedCastImpl(__obj, __ctx, ice_staticId(), KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    public static KDGCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return ObjectPrxHelperBase.checkedCastImpl(__obj, __facet, ice_staticId(), KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    public static KDGCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return ObjectPrxHelperBase.checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    /**
     * Builds a typed proxy without contacting the server, so a wrong target type is only
     * discovered when an operation is invoked.
     */
    public static KDGCallbackPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return ObjectPrxHelperBase.uncheckedCastImpl(__obj, KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    public static KDGCallbackPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return ObjectPrxHelperBase.uncheckedCastImpl(__obj, __facet, KDGCallbackPrx.class, KDGCallbackPrxHelper.class);
    }

    /**
     * Type ids this proxy type answers to; entry 1 is this interface's own id and entry 0 is the
     * base object type.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::ELNEREN::KDGCallback"
    };

    /**
     * Used by checkedCast as the type id the remote object must support.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, KDGCallbackPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * A null proxy on the wire yields null; otherwise a new helper copies the decoded proxy's
     * settings so it can make typed calls.
     */
    public static KDGCallbackPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            KDGCallbackPrxHelper result = new KDGCallbackPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Public stream API counterparts of __write and __read, with the same null handling on read.
     */
    public static void write(Ice.OutputStream __outS, KDGCallbackPrx v)
    {
        __outS.writeProxy(v);
    }

    public static KDGCallbackPrx read(Ice.InputStream __inS)
    {
        Ice.ObjectPrx proxy = __inS.readProxy();
        if(proxy != null)
        {
            KDGCallbackPrxHelper result = new KDGCallbackPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed at zero for this generated proxy class.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Optional values of this proxy type are encoded with the FSize format, a size prefix followed
     * by the proxy data.
     */
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
