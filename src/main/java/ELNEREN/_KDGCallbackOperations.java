package ELNEREN;

/**
 * Server-side operations of ::ELNEREN::KDGCallback, with the dispatch Current.
 */
public interface _KDGCallbackOperations
{
    void appControl(String taskdata, Ice.StringHolder retstring, Ice.Current __current);

    void lockerControl(String taskdata, Ice.StringHolder retstring, Ice.Current __current);
}
