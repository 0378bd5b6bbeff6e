package ELNEREN;

/**
 * Typed callback for KDGSessionPrx.begin_setAppCallback: response on success, exception(UserException)
 * for MOSSException.
 */
public abstract class Callback_KDGSession_setAppCallback
    extends IceInternal.TwowayCallback implements Ice.TwowayCallbackVoidUE
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        KDGSessionPrxHelper.__setAppCallback_completed(this, __result);
    }
}
