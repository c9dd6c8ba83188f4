/*
 * Contract for a startable, stoppable component with five states and change listeners. In
 * AbstractLifeCycle, a failed start or stop goes to FAILED, and a later start or stop may run
 * again from there.
 */
package com.huawei.c3.common.core.component;

import java.util.EventListener;

public interface LifeCycle {
    void start() throws Exception;

    void stop() throws Exception;

    State getState();

    void addLifeCycleListener(Listener listener);

    void removeLifeCycleListener(Listener listener);

    public enum State {
        /**
         * 没有启动,失败,未知错误
         */
        FAILED,

        /**
         * 服务器当前已停止
         */
        STOPPED,

        /**
         * 服务器当前正在启动
         */
        STARTING,

        /**
         * 服务器已启动
         */
        STARTED,

        /**
         * 服务器当前正在停止
         */
        STOPPING
    }

    /**
     * 监听事件,回调
     */
    public interface Listener extends EventListener {
        /**
         * Called on every transition with the new state; th is non-null only for FAILED.
         */
        void lifeCycleChange(LifeCycle generic, State newState, Throwable th);
    }
}
