/*
 * Keeps an Ice Glacier2 router session alive on a background thread and reports state to
 * StateListener: 1 while reconnecting, 0 once connected. While needSession is true, run calls
 * createSession, which builds a fresh communicator for EndpointPool's router, opens the session
 * and registers callbackObject for server callbacks. On failure it rotates the router point and
 * waits 5 s. Once connected it sleeps refreshInterval and refreshes; a failed refresh destroys the
 * communicator and sets needSession again. stopRunning interrupts the current sleep, while wakeup
 * either cuts the retry wait short or refreshes at once. The synchronized methods share one lock.
 */
package com.dorritix.hygj.function.blindDeliver;

import Glacier2.RouterPrx;
import Glacier2.RouterPrxHelper;
import Glacier2.SessionNotExistException;

import Ice.Communicator;
import Ice.Identity;
import Ice.InitializationData;
import Ice.LocalException;
import Ice.ObjectAdapter;
import Ice.ObjectPrx;
import Ice.Util;

import ELNEREN.KDGCallbackPrxHelper;
import ELNEREN.KDGSessionPrx;
import ELNEREN.KDGSessionPrxHelper;

import android.os.Handler;

import app.express.api.AppLogger;
import app.express.api.EndpointPool;
import app.storage.AppPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SessionReconnectThread extends Thread {
    //定义接口
    public interface StateListener {
        void onStateChanged(int newStatus);//状态变化
    }
    private StateListener stateListener;

    /**
     * Servant registered under the router's client category by each createSession; set it through
     * setCallbackObject before the thread starts.
     */
    private Ice.Object callbackObject;

    public boolean running=true;
    /**
     * True until a session is made, and again after a failed refresh; run and wakeup both branch
     * on it.
     */
    private boolean needSession = true;
    private Communicator _communicator = null;
    private ObjectPrx _callbackPrx;
    private KDGSessionPrx _session;
    /**
     * Half the router's session timeout in milliseconds, set by each successful createSession.
     */
    private long refreshInterval;


    private synchronized boolean createSession() {
        try {

            // Any earlier communicator is destroyed first, so an attempt that failed after
            // initialize is cleaned up here on the next try.
            if (_communicator != null) {
                _communicator.destroy();
                _communicator = null;
                AppLogger.info("_communicator destroy");
            }

            InitializationData id = new InitializationData();

            String visitRouterString = EndpointPool.getRouterPoint();
            id.properties = Util.createProperties();

            AppLogger.info("SessionReconnetThread -- createSession  visitRouterString=" + visitRouterString);
            id.properties.setProperty("Ice.Default.Router", visitRouterString);

            // 0 turns off Ice's own heartbeats and idle closing, which leaves keeping the session
            // alive to the refresh loop.
            id.properties.setProperty("Ice.ACM.Client.Heartbeat", "0");
            id.properties.setProperty("Ice.ACM.Client.Close", "0");

            id.properties.setProperty("Ice.Trace.Network", "3"); //ICE网络诊断
            id.properties.setProperty("Ice.RetryIntervals", "-1");  //断线不重连

            // Call and connect timeouts are all 5000 ms, so an unreachable router fails a call in
            // about 5 s instead of blocking the loop.
            id.properties.setProperty("Ice.Override.Timeout", "5000");
            id.properties.setProperty("Ice.Default.Timeout", "5000");
            id.properties.setProperty("Ice.Default.InvocationTimeout", "5000");
            id.properties.setProperty("Ice.Override.ConnectTimeout", "5000");
            id.properties.setProperty("Ice.ThreadPool.Client.Size", "2");


            String locatorVisitString = "ElnerenGrid/Locator:default -p 3061";
            id.properties.setProperty("Ice.Default.Locator", locatorVisitString);
            id.properties.setProperty("Ice.MessageSizeMax", "2048");

            this._communicator = Util.initialize(id);
            AppLogger.info("SessionReconnetThread -- createSession    执行"
                    + _communicator.getDefaultRouter().toString());

            this.router = RouterPrxHelper.uncheckedCast(this._communicator.getDefaultRouter());
            if (this.router == null) {
                return false;
            }

            Map<String, String> dic = new HashMap<String, String>();

            dic.put("SessionType", "service");
            dic.put("mossctx-AppVersion", "3092801");
            dic.put("mossctx-AppType", "PCO_ARD");
            AppLogger.info("SessionReconnetThread -- getAppDeviceId "+AppPrefs.getAccountPhone());
            // The device id from AppPrefs is passed as the session's user id, with the context map
            // sent alongside.
            _session = KDGSessionPrxHelper.uncheckedCast(this.router.createSession(AppPrefs.getDeviceId(), null, dic));

            // The adapter is bound to the router so server callbacks come back over the same
            // outgoing connection.
            ObjectAdapter adapter = this._communicator.createObjectAdapterWithRouter("User.Client", this.router);

            Identity id2 = new Identity();
            String category = this.router.getCategoryForClient();

            // Rejects a category ending in a backslash; an empty category also lands here, since
            // lastIndexOf gives -1 and length - 1 is -1 too.
            if (category.lastIndexOf("\\") == category.length() - 1) {
                AppLogger.info("取到不应当使用目标值: " + category);
                return false;
            }

            id2.name = UUID.randomUUID().toString();
            //使用授权的类别
            id2.category = category;

            AppLogger.info("category:" + id2.category);

            this._callbackPrx = adapter.add(callbackObject, id2);
            adapter.activate();
            AppLogger.info("createCallbackAdapter success");


            // The adapter is already active when the server learns the proxy, so callbacks can be
            // dispatched right away.
            _session.setAppCallback(KDGCallbackPrxHelper.uncheckedCast(_callbackPrx));
            AppLogger.info("_callbackPrx:"+_communicator.proxyToString(_callbackPrx));

            long timeout = this.router.getSessionTimeout();
            // Refreshing at half the timeout leaves a margin: a 60 s timeout gives 30000 ms
            // between refreshes. A timeout of 0 gives 0, so refreshes run back to back.
            refreshInterval = timeout*1000 / 2;


            return true;
        } catch (LocalException ex) {
            ex.printStackTrace();
            AppLogger.errorWithCause("createSession出错", ex);
            return false;
        }catch (OutOfMemoryError e) {
            AppLogger.errorWithCause("createSession出错", e);
            return false;
        }catch (Exception ex) {
            AppLogger.errorWithCause("createSession出错", ex);
            return false;
        }
    }

    // 销毁连接
    private synchronized void destroyCommunicator() {
        // Exceptions from destroy are ignored, and both fields are cleared either way so the next
        // createSession starts from nothing.
        if (_communicator != null) {
            try {
                //阻塞点
                AppLogger.debug("wakeupSessionReconnectThread ==阻塞点==");
                _communicator.destroy();
                AppLogger.debug("wakeupSessionReconnectThread ==阻塞点==end");
            } catch (Exception ex) {
            }
            _communicator = null;
        }

        if (this.router != null) {
            this.router = null;
        }
    }

    private synchronized void onSessionError(String reason) {
        // 销毁连接
        destroyCommunicator();
    }

    /**
     * The loop exits after its current iteration; a sleep in progress is cut short, and run()
     * destroys the communicator on the way out.
     */
    public void stopRunning(){
        running=false;
        interrupt();
    }

    /**
     * Only reports 1 and then, 500 ms later, 0; it does not touch the session. new Handler() binds
     * to the calling thread's Looper, so call it from a thread that has one.
     */
    public synchronized void notifyReconnecting() {
        if (stateListener != null) {
            stateListener.onStateChanged(1);//开始重连
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(0);//显示成功
                }
            }
        }, 500);
    }

    /**
     * Runs on whichever thread calls it, run or wakeup. Either caught failure destroys the
     * communicator and returns false, and the caller then sets needSession.
     */
    public synchronized boolean refreshSession() {
        try {
            this.router.refreshSession();
            return true;
        } catch (SessionNotExistException ex) {
            AppLogger.debug("wakeupSessionReconnectThread ==refresh()SessionNot失败==" + ex.toString());
            onSessionError(ex.toString());
            return false;
        } catch (LocalException ex) {
            AppLogger.debug("wakeupSessionReconnectThread ==refresh()LocalException失败==" + ex.toString());
            onSessionError(ex.toString());
            return false;
        }

    }

    RouterPrx router ;

    /**
     * When a session is needed this only cuts the retry sleep short; otherwise it refreshes on the
     * caller's thread and, on failure, marks the session for recreation just as run does.
     */
    public synchronized void wakeup(){
        if(needSession){
            //需要重新创建会话，打断休眠
            interrupt();
        }else if(!refreshSession()){
            //刷新失败，接下来准备创建会话
            needSession = true;
            if (stateListener != null) {
                stateListener.onStateChanged(1);//开始重连
            }
            AppLogger.error("SessionReconnetThread refresh 失败...");
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCallbackObject(Ice.Object callbackObject) {
        this.callbackObject = callbackObject;
    }

    @Override
    public void run() {
        AppLogger.info("SessionReconnetThread 启动,_runflag:"+running);
        while (running) {
            try {
                if (EndpointPool.hasRouterPoints()) {
                    AppLogger.info("SessionReconnetThread 已有负载均衡,_createSession:"+needSession);
                    if (needSession) {
                        if (createSession()) {
                            needSession = false;
                            if (stateListener != null) {
                                stateListener.onStateChanged(0);//显示成功
                            }
                        } else {
                            try{
                                EndpointPool.rotateRouterPoint();
                                // Waits 5 s before the next attempt; wakeup can interrupt this to
                                // retry sooner.
                                Thread.sleep(5000);
                            }catch (InterruptedException ex){
                                ex.printStackTrace();
                                AppLogger.info("SessionReconnetThread 收到广播打断休眠");
                            }
                        }
                    } else {
                        try
                        {
                            AppLogger.info("SessionReconnetThread 刷新等待时间" + refreshInterval);
                            // An interrupt from stopRunning ends this sleep early, and the refresh
                            // below still runs once before the loop checks running.
                            Thread.sleep(refreshInterval);
                        }
                        catch (InterruptedException e)
                        {
                            AppLogger.error("SessionReconnetThread 重连线程被中断");
                        }
                        if (!refreshSession()) {
                            //刷新失败的情况，设置为true，接下来准备创建会话
                            needSession = true;
                            if (stateListener != null) {
                                stateListener.onStateChanged(1);//开始重连
                            }
                            AppLogger.error("SessionReconnetThread refresh 失败...");
                        }
                    }
                } else {//没有后台负载均衡
                    AppLogger.info("SessionReconnetThread 等待获取负载均衡");

                    try {
                        Thread.sleep(5000);
                    }catch (InterruptedException ex){
                        ex.printStackTrace();
                        AppLogger.error("SessionReconnetThread 收到广播打断休眠");
                    }

                }
            }
            catch(Exception e)
            {
                // Other exceptions are logged and the loop goes on, so an unexpected failure does
                // not end the thread while running stays true.
                AppLogger.error("SessionReconnetThread error");
                AppLogger.error(e);
            }
        }
        // The stop's interrupt is cleared, so it can't cut the communicator's destroy short.
        Thread.interrupted();
        destroyCommunicator();
    }

}
