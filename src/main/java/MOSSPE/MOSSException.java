package MOSSPE;

/**
 * ::MOSSPE::MOSSException, the server's user exception. It carries no data members, so each slice
 * is empty.
 */
public class MOSSException extends Ice.UserException
{
    public static final long serialVersionUID = 0L;

    public MOSSException()
    {
    }

    public MOSSException(Throwable __cause)
    {
        super(__cause);
    }

    @Override
    public String ice_name()
    {
        return "MOSSPE::MOSSException";
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice("::MOSSPE::MOSSException", -1, true);
        __os.endWriteSlice();
    }

    @Override
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }
}
