package ELNEREN;

/**
 * Typed callback for KDGCallbackPrx.begin_lockerControl: response receives the returned string.
 */
public abstract class LockerControlCallback
    extends IceInternal.TwowayCallback implements Ice.TwowayCallbackArg1<String>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        KDGCallbackPrxHelper.__lockerControl_completed(this, __result);
    }
}
