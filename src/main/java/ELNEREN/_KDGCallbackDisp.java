/*
 * Server-side base for a callback servant with two request/response string operations, appControl
 * and lockerControl. __dispatch looks up the incoming operation name in the sorted __all table and
 * hands the request to a static ___ method. That method unmarshals one string, calls the abstract
 * servant method with a StringHolder and writes the holder's value back as the reply. Subclasses
 * implement only the two abstract methods, and type-id queries are answered from __ids.
 */
package ELNEREN;

import Ice.StringHolder;

public abstract class _KDGCallbackDisp extends Ice.ObjectImpl implements KDGCallback
{
    public static final long serialVersionUID = 0L;

    /**
     * Must stay sorted because ice_isA binary-searches it; ice_id relies on index 0 being this
     * type's own id.
     */
    public static final String[] __ids =
    {
        "::ELNEREN::KDGCallback",
        "::Ice::Object"
    };

    public static String ice_staticId()
    {
        return __ids[0];
    }

    /**
     * Must stay sorted: __dispatch binary-searches it and the switch cases are its indices, so
     * adding an operation means renumbering the cases.
     */
    private static final String[] __all =
    {
        "appControl",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "lockerControl"
    };

    /**
     * Checks that the request used Normal mode and reads reqCmd, closing the input before the
     * servant runs. It then writes respCmd.value; passing true to __endWriteParams marks the reply
     * as successful.
     */
    public static Ice.DispatchStatus ___appControl(KDGCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String reqCmd;
        reqCmd = __is.readString();
        __inS.endReadParams();
        StringHolder respCmd = new StringHolder();
        __obj.appControl(reqCmd, respCmd, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        __os.writeString(respCmd.value);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___lockerControl(KDGCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String reqCmd;
        reqCmd = __is.readString();
        __inS.endReadParams();
        StringHolder respCmd = new StringHolder();
        __obj.lockerControl(reqCmd, respCmd, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        __os.writeString(respCmd.value);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    @Override
    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Example: "lockerControl" is found at index 5 and reaches case 5, while an unknown name
        // such as "reset" gives a negative index and an OperationNotExistException.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___appControl(this, in, __current);
            }
            case 1:
            {
                return ___ice_id(this, in, __current);
            }
            case 2:
            {
                return ___ice_ids(this, in, __current);
            }
            case 3:
            {
                return ___ice_isA(this, in, __current);
            }
            case 4:
            {
                return ___ice_ping(this, in, __current);
            }
            case 5:
            {
                return ___lockerControl(this, in, __current);
            }
        }

        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    @Override
    protected void __readImpl(Ice.InputStream __is)
    {
        __is.startSlice();
        __is.endSlice();
    }

    @Override
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    /**
     * The type has no data members, so it writes one empty slice tagged with its type id, with no
     * compact id (-1) and marked as the last slice.
     */
    @Override
    protected void __writeImpl(Ice.OutputStream __os)
    {
        __os.startSlice(ice_staticId(), -1, true);
        __os.endSlice();
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    /**
     * Local convenience call: the servant sees a null Current, so implementations must not rely on
     * one.
     */
    public final void appControl(String reqCmd, StringHolder respCmd)
    {
        appControl(reqCmd, respCmd, null);
    }

    @Override
    public abstract void appControl(String reqCmd, StringHolder respCmd, Ice.Current __current);

    protected void ice_copyStateFrom(Ice.Object __obj)
        throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    @Override
    public String ice_id()
    {
        return __ids[0];
    }

    @Override
    public String ice_id(Ice.Current __current)
    {
        return __ids[0];
    }

    @Override
    public String[] ice_ids()
    {
        return __ids;
    }

    @Override
    public String[] ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    /**
     * Example: "::Ice::Object" is found and returns true, while "::Glacier2::Session" is not in
     * __ids and returns false.
     */
    @Override
    public boolean ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public final void lockerControl(String reqCmd, StringHolder respCmd)
    {
        lockerControl(reqCmd, respCmd, null);
    }

    @Override
    public abstract void lockerControl(String reqCmd, StringHolder respCmd, Ice.Current __current);
}
