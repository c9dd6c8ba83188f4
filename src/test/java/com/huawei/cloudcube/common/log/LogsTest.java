package com.huawei.cloudcube.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudcube.common.log.domain.AppRuntimeLogInfo;
import com.huawei.cloudcube.common.log.domain.InterfaceLogInfo;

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
        final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

        @Override
        protected void append(LoggingEvent event)
        {
            event.getMDCCopy();
            events.add(event);
        }

        public void close()
        {
        }

        public boolean requiresLayout()
        {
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
            logger.removeAllAppenders();
        }
    }

    @Test
    public void interfaceLogReachesLog4j()
    {
        Capture capture = capture("InterfaceLog");
        InterfaceLogInfo info = new InterfaceLogInfo();
        info.setMessage("called api");
        LogFactory.getInterfaceLog("billing").info(info);
        assertEquals(1, capture.events.size());
        LoggingEvent event = capture.events.get(0);
        assertEquals(Level.INFO, event.getLevel());
        assertEquals("called api", event.getRenderedMessage());
    }

    @Test
    public void appRuntimeLogWritesItsOwnFile() throws Exception
    {
        System.setProperty("itpaas.log", tmp.getRoot().getPath());
        try
        {
            LogFactory.getAppRuntimeLog("7", "shop", "1.0").info(new AppRuntimeLogInfo("proc", "42", "hello"));
        }
        finally
        {
            System.clearProperty("itpaas.log");
        }
        File file = new File(tmp.getRoot(), "run/app/R7_shop_1.0.log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("|proc|42 >") && text.contains("hello"));
    }

    @Test
    public void sensitiveAppendItemsAreMasked()
    {
        Capture capture = capture("RuntimeLog");
        LogFactory.getRuntimeLog("billing").info(1001, new String[][] {{"password", "x"}, {"user", "bob"}});
        assertEquals("password=******,user=bob", capture.events.get(0).getMDC("AppendInfo"));
    }
}
