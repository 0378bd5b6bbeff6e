package ELNEREN;

/**
 * Local forms of the ::ELNEREN::KDGCallback operations, without a Current.
 */
public interface _KDGCallbackOperationsNC
{
    void appControl(String taskdata, Ice.StringHolder retstring);

    void lockerControl(String taskdata, Ice.StringHolder retstring);
}
