package ELNEREN;

/**
 * ::ELNEREN::KDGCallback, the servant the app registers so the locker's server can push commands
 * to it. _KDGCallbackDisp is its skeleton.
 */
public interface KDGCallback extends Ice.Object, _KDGCallbackOperations, _KDGCallbackOperationsNC
{
    public static final long serialVersionUID = 0L;
}
