/*
 * Checks that each log facade from LogFactory emits log4j events with the expected level, rendered
 * message and MDC items. The cases cover module and session names, message formatting, resource-ID
 * message lookup and masking of sensitive append items. capture attaches a recording appender to a
 * named logger and remembers that logger. detach runs after every test and strips every appender
 * from each remembered logger, so captures never leak into later tests. The app runtime test also
 * checks the file written under the directory named by the itpaas.log property.
 */
package com.huawei.cloudcube.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.c3.common.core.support.log.DefaultOperationLog;
import com.huawei.c3.common.core.support.log.DefaultRuntimeLog;
import com.huawei.cloudcube.common.log.domain.AppRuntimeLogInfo;
import com.huawei.cloudcube.common.log.domain.InterfaceLogInfo;
import com.huawei.cloudcube.common.log.domain.OperationLogInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogsTest
{
    /** Collects the events of the log4j loggers it is attached to. */
    static class Capture extends AppenderSkeleton
    {
        /**
         * Events are kept in arrival order; tests read them by index.
         */
        final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

        @Override
        protected void append(LoggingEvent event)
        {
            // Without this snapshot, getMDC on a stored event would read the thread's MDC as it is
            // later, after the logger may have changed or cleared it.
            event.getMDCCopy();
            events.add(event);
        }

        public void close()
        {
        }

        public boolean requiresLayout()
        {
            // No layout is needed because events are stored, never formatted.
            return false;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Logger> attached = new ArrayList<Logger>();

    private Capture capture(String loggerName)
    {
        Capture capture = new Capture();
        Logger logger = Logger.getLogger(loggerName);
        // DEBUG lets every level these tests use reach the appender, whatever the logging
        // configuration says.
        logger.setLevel(Level.DEBUG);
        logger.addAppender(capture);
        attached.add(logger);
        return capture;
    }

    @After
    public void detach()
    {
        for (Logger logger : attached)
        {
            // This drops every appender on the logger, not only the Capture added here.
            logger.removeAllAppenders();
        }
    }

    @Test
    public void interfaceLogReachesLog4j()
    {
        Capture capture = capture("InterfaceLog");
        InterfaceLogInfo info = new InterfaceLogInfo();
        info.setMessage("called api");
        LogFactory.getInterfaceLog("gateway").info(info);
        assertEquals(1, capture.events.size());
        LoggingEvent event = capture.events.get(0);
        assertEquals(Level.INFO, event.getLevel());
        assertEquals("called api", event.getRenderedMessage());
        // The module name given to getInterfaceLog appears as the ModuleName MDC item.
        assertEquals("gateway", event.getMDC("ModuleName"));
    }

    @Test
    public void appRuntimeLogWritesItsOwnFile() throws Exception
    {
        Capture capture = capture("Runtime@AppLog.R7_shop_1.0.log");
        // Points the log root at the temporary folder, so the file lands at
        // run/app/R7_shop_1.0.log; it is cleared in finally.
        System.setProperty("itpaas.log", tmp.getRoot().getPath());
        try
        {
            AppRuntimeLog shop = LogFactory.getAppRuntimeLog("7", "shop", "1.0");
            // An event from a second app ("8", "bank") must not reach shop's file; 329 checks that
            // "other" is absent.
            LogFactory.getAppRuntimeLog("8", "bank", "1.0").info(new AppRuntimeLogInfo("proc", "43", "other"));
            shop.info(new AppRuntimeLogInfo("proc", "42", "hello"));
        }
        finally
        {
            System.clearProperty("itpaas.log");
        }
        File file = new File(tmp.getRoot(), "run/app/R7_shop_1.0.log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("|proc|42 >") && text.contains("hello") && !text.contains("other"));
        // Only the shop logger is captured, so event 0 is the "hello" line.
        assertEquals("17", capture.events.get(0).getMDC("LogType"));
    }

    @Test
    public void debugLogFormatsAndKeepsTheSession()
    {
        Capture capture = capture("dbg.module");
        DebugLog log = LogFactory.getDebugLog("dbg.module");
        // One setSessionID call applies to every later event, as the loop at 356 checks.
        log.setSessionID("S1");
        log.info("plain");
        // "{}" placeholders are filled in order, so "{} of {}" with 1 and 2 gives "1 of 2", both
        // rendered and in the Message MDC item.
        log.warn("{} of {}", 1, 2);
        log.error("failed", new IllegalStateException("boom"));
        assertEquals(3, capture.events.size());
        LoggingEvent plain = capture.events.get(0);
        assertEquals(Level.INFO, plain.getLevel());
        assertEquals("plain", plain.getRenderedMessage());
        assertEquals("Inf", plain.getMDC("Level"));
        assertEquals("dbg.module", plain.getMDC("ModuleName"));
        LoggingEvent formatted = capture.events.get(1);
        assertEquals(Level.WARN, formatted.getLevel());
        assertEquals("1 of 2", formatted.getRenderedMessage());
        assertEquals("1 of 2", formatted.getMDC("Message"));
        LoggingEvent failed = capture.events.get(2);
        assertEquals(Level.ERROR, failed.getLevel());
        // The exception is attached to the event and its message is also copied to
        // ExceptionMessage.
        assertEquals("boom", failed.getThrowableInformation().getThrowable().getMessage());
        assertEquals("boom", failed.getMDC("ExceptionMessage"));
        for (LoggingEvent event : capture.events)
        {
            assertEquals("S1", event.getMDC("SessionID"));
        }
    }

    @Test
    public void runtimeLogWritesResourceMessageAndMasksAppendItems()
    {
        Capture capture = capture("RuntimeLog");
        RuntimeLog log = LogFactory.getRuntimeLog("billing");
        // Resource ID 1001 resolves to "Disk check done". Append items are key/value pairs; the
        // "password" value is masked as ****** and others stay plain.
        log.info(1001, new String[][] {{"password", "x"}, {"user", "bob"}});
        // The builder collects param pairs until commit. A notice is expected as log4j WARN, with
        // "Not" in the Level MDC item.
        log.notice(1001).param("a", "1").param("pwd", "p").commit();
        ((DefaultRuntimeLog)log).logRuntime(8, 1001, null);
        assertEquals(2, capture.events.size());
        LoggingEvent info = capture.events.get(0);
        assertEquals(Level.INFO, info.getLevel());
        assertEquals("Disk check done", info.getRenderedMessage());
        assertEquals("1001", info.getMDC("ResourceID"));
        assertEquals("password=******,user=bob", info.getMDC("AppendInfo"));
        LoggingEvent notice = capture.events.get(1);
        assertEquals(Level.WARN, notice.getLevel());
        assertEquals("Not", notice.getMDC("Level"));
        assertEquals("a=1,pwd=******", notice.getMDC("AppendInfo"));
    }

    @Test
    public void operationSecurityUserAndProfileLogsFillTheirItems()
    {
        Capture capture = capture("OperationLog");
        OperationLogInfo operation = new OperationLogInfo();
        operation.setResourceID("1001");
        operation.setOperationName("op.create");
        operation.setResult("ok");
        operation.setOperator("ann");
        operation.setObjectIDs(new String[] {"a", "b"});
        OperationLog operationLog = LogFactory.getOperationLog("billing");
        operationLog.info(operation);
        ((DefaultOperationLog)operationLog).logOperation(4, operation, null);
        assertEquals(1, capture.events.size());
        LoggingEvent event = capture.events.get(0);
        assertEquals("Disk check done", event.getRenderedMessage());
        // The operation name key "op.create" is expected as "Create", and the object IDs are
        // joined with commas.
        assertEquals("Create", event.getMDC("OperationName"));
        assertEquals("ok", event.getMDC("OperationRes"));
        assertEquals("ann", event.getMDC("Operator"));
        assertEquals("a,b", event.getMDC("ObjectIDs"));
        assertEquals("billing", event.getMDC("ModuleName"));

        // Reassigning capture leaves the earlier appender attached; detach removes both after the
        // test.
        capture = capture("SecurityLog");
        SecurityLog securityLog = LogFactory.getSecurityLog("billing");
        securityLog.setOperID("u1");
        securityLog.error(1001, "denied", new String[][] {{"key", "k"}});
        event = capture.events.get(0);
        assertEquals(Level.ERROR, event.getLevel());
        // The id given to setOperID is reported as UserID.
        assertEquals("u1", event.getMDC("UserID"));
        assertEquals("denied", event.getMDC("Result"));
        assertEquals("key=******", event.getMDC("AppendInfo"));

        capture = capture("UserLog");
        LogFactory.getUserLog("billing").info(1001, "ann", new String[][] {{"n", "1"}, {"passwd", "p"}});
        event = capture.events.get(0);
        assertEquals("ann", event.getMDC("UserID"));
        assertEquals("n=1,passwd=******", event.getMDC("AppendInfo"));

        capture = capture("ProfileLog");
        // The stat type goes to StatType and "{} ms" with 5 renders as "5 ms".
        LogFactory.getProfileLog("billing").log("cpu", "{} ms", 5);
        event = capture.events.get(0);
        assertEquals("5 ms", event.getRenderedMessage());
        assertEquals("cpu", event.getMDC("StatType"));
        assertEquals("billing", event.getMDC("ModuleName"));
    }
}
