package ELNEREN;

/**
 * Typed callback for KDGCallbackPrx.begin_appControl: response receives the returned string.
 */
public abstract class AppControlCallback
    extends IceInternal.TwowayCallback implements Ice.TwowayCallbackArg1<String>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        KDGCallbackPrxHelper.__appControl_completed(this, __result);
    }
}
