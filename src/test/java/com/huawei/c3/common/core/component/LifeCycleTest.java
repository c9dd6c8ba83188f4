/*
 * Tests the lifecycle support. A component's start and stop each run once, listeners see every
 * state change, and a failing start leaves the FAILED state and rethrows. The file also checks the
 * text tree drawn by the dump helpers, FieldCacheHolder's field order and caching, and
 * StatisticTask's fixed-rate scheduling.
 */
package com.huawei.c3.common.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.c3.common.core.reflect.FieldCacheHolder;
import com.huawei.c3.common.core.statistic.StatisticTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.junit.Test;

public class LifeCycleTest {

    /**
     * Counts doStart and doStop calls, and makes doStart throw the given failure when one is set.
     */
    static class Component extends AbstractLifeCycle {
        int starts;
        int stops;
        RuntimeException failure;

        @Override
        protected void doStart() {
            starts++;
            if (failure != null) {
                throw failure;
            }
        }

        @Override
        protected void doStop() {
            stops++;
        }
    }

    static class Base {
        int a;
    }

    static class Derived extends Base {
        String b;
    }

    @Test
    public void startAndStopRunOnceAndTellListeners() throws Exception {
        Component component = new Component();
        final List<LifeCycle.State> states = new ArrayList<LifeCycle.State>();
        component.addLifeCycleListener(new LifeCycle.Listener() {
            public void lifeCycleChange(LifeCycle generic, LifeCycle.State newState, Throwable th) {
                states.add(newState);
            }
        });
        component.start();
        // A second start on a started component must neither call doStart nor notify listeners
        // again; the same holds for the second stop.
        component.start();
        component.stop();
        component.stop();
        assertEquals(1, component.starts);
        assertEquals(1, component.stops);
        // Each transition produces exactly one notification, in this order, even though start and
        // stop were each called twice.
        assertEquals(Arrays.asList(LifeCycle.State.STARTING, LifeCycle.State.STARTED, LifeCycle.State.STOPPING,
                LifeCycle.State.STOPPED), states);
    }

    @Test
    public void failingStartEndsInFailedAndRethrows() {
        Component component = new Component();
        component.failure = new IllegalStateException("no port");
        try {
            component.start();
            fail();
        } catch (Exception e) {
            // start does not throw doStart's exception as it is; it wraps it, so the original must
            // be the cause.
            assertSame(component.failure, e.getCause());
        }
        assertEquals(LifeCycle.State.FAILED, component.getState());
    }

    @Test
    public void dumpsDrawTheTree() throws Exception {
        StringBuilder sb = new StringBuilder();
        AbstractLifeCycle.dump(sb, "", Arrays.asList("a", "b"), Collections.singletonList("c"));
        // Each item becomes a " +- " line, and a " |" line separates one collection from the next.
        assertEquals(" +- a\n +- b\n |\n +- c\n", sb.toString());
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("list", AbstractLifeCycle.createDumpable("items", Arrays.asList("x", "y")));
        map.put("k", "v");
        // Nested entries are indented by " |   " beneath their parent, and a map entry is drawn as
        // "key : value".
        assertEquals("root : \n +- list : items : \n |   +- x\n |   +- y\n +- k : v\n",
                AbstractLifeCycle.createDumpable("root", map).dump());
    }

    @Test
    public void fieldCacheHolderListsSuperclassFieldsFirst() throws Exception {
        FieldCacheHolder holder = new FieldCacheHolder();
        holder.start();
        Field[] fields = holder.getCachedFields(Derived.class);
        // The superclass field a comes before the subclass field b.
        assertEquals("a", fields[0].getName());
        assertEquals("b", fields[1].getName());
        // The second call must return the same array instance, which shows that fields are cached
        // per class.
        assertSame(fields, holder.getCachedFields(Derived.class));
        // The map is keyed by field name, and each entry records the field's type in clazz.
        assertEquals(String.class, holder.getCacheFiledMap(Derived.class).get("b").clazz);
        holder.stop();
    }

    @Test
    public void statisticTaskSchedulesFixedRateTasks() {
        Future<?> future = StatisticTask.submitFixedRateTask(new Runnable() {
            public void run() {
            }
        }, 1000);
        // Submitting a task is enough to bring the singleton to STARTED.
        assertEquals(LifeCycle.State.STARTED, StatisticTask.getInstance().getState());
        assertFalse(future.isDone());
        // A fixed-rate task never completes on its own, so it is not done and cancel succeeds.
        assertTrue(future.cancel(false));
    }
}
