package com.huawei.cloudcube.common.log;

import static org.junit.Assert.assertEquals;

import com.huawei.cloudcube.common.log.domain.InterfaceLogInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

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
}
