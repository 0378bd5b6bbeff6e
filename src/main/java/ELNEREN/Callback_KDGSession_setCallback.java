package ELNEREN;

/**
 * Typed callback for KDGSessionPrx.begin_setCallback: response on success, exception(UserException)
 * for MOSSException.
 */
public abstract class Callback_KDGSession_setCallback
    extends IceInternal.TwowayCallback implements Ice.TwowayCallbackVoidUE
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        KDGSessionPrxHelper.__setCallback_completed(this, __result);
    }
}
