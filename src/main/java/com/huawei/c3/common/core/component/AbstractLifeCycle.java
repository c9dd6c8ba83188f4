/*
 * Gives components a guarded start/stop lifecycle plus static helpers that render collections and
 * maps as indented tree text. start and stop hold a shared lock while they move the volatile state
 * through STARTING to STARTED or STOPPING to STOPPED, calling the subclass hooks doStart and
 * doStop in between. Any Throwable sets FAILED and is rethrown wrapped. Each state change notifies
 * the registered listeners. The dump helpers and the createDumpable factories cooperate with
 * Dumpable so that nested objects draw their own branches under the caller's indent.
 */
package com.huawei.c3.common.core.component;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractLifeCycle implements LifeCycle {
    /**
     * Built from getClass(), so log lines carry the concrete subclass name, not AbstractLifeCycle.
     */
    protected final DebugLog DLOG = LogFactory.getDebugLog(getClass());

    /**
     * Serializes start and stop so their transitions never interleave; state is volatile so
     * getState can read it without taking this lock.
     */
    private final Object lock = new Object();
    private volatile State state = State.STOPPED;
    /**
     * Copy-on-write lets listeners be added or removed while notifyListener is iterating, without
     * ConcurrentModificationException; each notification walks the list as it was when the loop
     * began.
     */
    protected final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * No-op hooks for subclasses; anything they throw turns the component FAILED.
     */
    protected void doStart() throws Exception {}
    protected void doStop() throws Exception {}

    /**
     * 状态转换拥有多线程保护，start,stop切换不可能同时出现
     */
    @Override
    public final void start() throws Exception {
        DLOG.info("AbstractLifeCycle start. {}", this);
        synchronized (lock) {
            try {
                // A repeated start is ignored without notifying anyone, and so is a start from
                // inside doStart on the same thread, because the lock is reentrant and the state
                // is already STARTING. From STOPPED or FAILED the start proceeds.
                if ((state == State.STARTED) || (state == State.STARTING)) {
                    return;
                }
                setStarting();
                doStart();
                setStarted();
            } catch (Throwable e) {
                setFailed(e);
                throw new Exception(e);
            }
        }
    }

    @Override
    public final void stop() throws Exception {
        synchronized (lock) {
            try {
                // Stop runs doStop from STARTED, STARTING or FAILED and is a no-op only when
                // already stopping or stopped.
                if ((state == State.STOPPING) || (state == State.STOPPED)) {
                    return;
                }
                setStopping();
                doStop();
                setStopped();
            } catch (Throwable e) {
                setFailed(e);
                throw new Exception(e);
            }
        }
    }

    @Override
    public final State getState() {
        return this.state;
    }

    @Override
    public final void addLifeCycleListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeLifeCycleListener(Listener listener) {
        listeners.remove(listener);
    }

    private void setStarted() {
        state = State.STARTED;
        DLOG.info(State.STARTED + " {}", this);
        notifyListener(null);
    }

    /**
     * Listeners run synchronously on the caller's thread while the lock is held; they receive the
     * cause only for FAILED and null otherwise.
     */
    private void notifyListener(Throwable th) {
        for (Listener listener : listeners) {
            listener.lifeCycleChange(this, this.state, th);
        }
    }

    private void setStarting() {
        DLOG.info("Starting {}", this);
        state = State.STARTING;
        notifyListener(null);
    }

    private void setStopping() {
        DLOG.info("Stopping {}", this);
        state = State.STOPPING;
        notifyListener(null);
    }

    private void setStopped() {
        state = State.STOPPED;
        DLOG.info("{} {}", State.STOPPED, this);
        notifyListener(null);
    }

    private void setFailed(Throwable th) {
        state = State.FAILED;
        DLOG.warn(State.FAILED + " " + this + ": " + th, th);
        notifyListener(th);
    }

    /**
     * Writes one " +- " line per element, counting i across all collections. A Dumpable element
     * gets an indent ending in " |  ", or "    " for the very last element so the bar ends there.
     * Example: collections [a] and [b] with indent "" give " +- a", " |", " +- b".
     */
    public static void dump(Appendable out, String indent, Collection<?>... collection)
            throws IOException {
        // No collections, or only empty ones, write nothing.
        if (collection.length == 0) {
            return;
        }
        int length = 0;

        for (Collection<?> c : collection) {
            length += c.size();
        }

        if (length == 0) {
            return;
        }

        int i = 0;
        for (Collection<?> c : collection) {
            for (Object o : c) {
                i++;
                out.append(indent).append(" +- ");
                if (o instanceof Dumpable) {
                    ((Dumpable) o).dump(out, indent
                            + ((i == length) ? "    " : " |  "));
                } else {
                    out.append(String.valueOf(o)).append("\n");
                }
            }
            if (i != length) {
                out.append(indent).append(" |\n");
            }
        }
    }

    public static void dump(Appendable out, String indent,
            Map<?, ?> mapA) throws IOException {
        // Writes each entry as "key : value". A Dumpable value prints the key and then renders
        // itself with the same last-entry indent rule; unlike the collection form, no " |"
        // separator lines are written.
        int total = mapA.size();
        if (total == 0) {
            return;
        }
        int i = 0;

        for (Map.Entry<?, ?> entry : mapA.entrySet()) {
            i++;
            out.append(indent).append(" +- ");

            if (entry.getValue() instanceof Dumpable) {
                out.append(String.valueOf(entry.getKey())).append(" : ");
                ((Dumpable) entry.getValue()).dump(out, indent
                        + ((i == total) ? "    " : " |  "));
            } else {
                out.append(String.valueOf(entry.getKey())).append(" : ")
                        .append(String.valueOf(entry.getValue())).append("\n");
            }

        }
    }

    /**
     * Renders with an empty indent into a StringBuilder; if the Dumpable throws IOException,
     * whatever was written before it is returned.
     */
    public static String dump(Dumpable dumpable) {
        StringBuilder sb = new StringBuilder();
        try {
            dumpable.dump(sb, "");
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Writes "message : " as a header line, then the map entries under the caller's indent.
     */
    public static Dumpable createDumpable(final String message,
            final Map<?, ?> map) {
        return new Dumpable() {
            @Override
            public void dump(Appendable out, String indent) throws IOException {
                out.append(message).append(" : ").append("\n");
                AbstractLifeCycle.dump(out, indent, map);
            }

            @Override
            public String dump() {
                return AbstractLifeCycle.dump(this);
            }
        };
    }

    /**
     * The collection is passed as the single varargs element of the collection dump.
     */
    public static Dumpable createDumpable(final String message,
            final Collection<?> collection) {
        return new Dumpable() {
            @Override
            public void dump(Appendable out, String indent) throws IOException {
                out.append(message).append(" : ").append("\n");
                AbstractLifeCycle.dump(out, indent, collection);
            }

            @Override
            public String dump() {
                return AbstractLifeCycle.dump(this);
            }
        };
    }

    /**
     * Yields the identity string followed by the state, as in "ClassName@hash#STARTED".
     */
    public String toString() {
        return super.toString() + "#" + getState();
    }

}
