/*
 * Tests ITPaasRollingFileAppender rolling the active file once it passes its size limit. Backups
 * are named base_<14 digits>.ext, and backups beyond the backup limit are pruned. The name of each
 * deleted backup is written into the new active file. A deleted active file is recreated on the
 * next event. The second test checks that pruning touches only backups named exactly after the
 * appender's own base name, and that lines rolled within the same second are not lost.
 */
package com.huawei.cloudcube.common.log.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollingAppenderTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void rollsPastMaxFileSizeKeepingMaxBackupIndexBackups() throws Exception
    {
        File dir = tmp.getRoot();
        File log = new File(dir, "app.log");
        // Two old backups already exist, so with MaxBackupIndex 2 the first roll must delete the
        // oldest.
        new File(dir, "app_20200101000000.log").createNewFile();
        new File(dir, "app_20200102000000.log").createNewFile();
        Properties props = new Properties();
        props.setProperty("log4j.logger.roll.test", "INFO, R");
        props.setProperty("log4j.additivity.roll.test", "false");
        props.setProperty("log4j.appender.R", ITPaasRollingFileAppender.class.getName());
        props.setProperty("log4j.appender.R.File", log.getPath());
        // 1KB is 1024 bytes. Eleven 100-byte lines reach 1100, so the roll happens after the
        // eleventh line and the backup holds all 1100 bytes, as 497 checks.
        props.setProperty("log4j.appender.R.MaxFileSize", "1KB");
        props.setProperty("log4j.appender.R.MaxBackupIndex", "2");
        props.setProperty("log4j.appender.R.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.R.layout.ConversionPattern", "%m%n");
        File config = tmp.newFile("log4j.properties");
        FileOutputStream out = new FileOutputStream(config);
        props.store(out, null);
        out.close();
        PropertyConfigurator.configure(config.getPath());
        Logger logger = Logger.getLogger("roll.test");
        try
        {
            // 99 characters plus the "\n" from %n make 100 bytes per line.
            char[] line = new char[99];
            Arrays.fill(line, 'x');
            for (int i = 0; i < 11; i++)
            {
                logger.info(new String(line));
            }
            String[] names = dir.list();
            Arrays.sort(names);
            List<String> files = Arrays.asList(names);
            // The four files are app.log, the kept old backup, the new backup and the
            // log4j.properties written at 476. After sorting, '.' comes before '_', which puts the
            // new backup at index 2.
            assertEquals(files.toString(), 4, files.size());
            assertFalse(files.contains("app_20200101000000.log"));
            assertTrue(files.contains("app_20200102000000.log"));
            assertTrue(files.get(2).matches("app_\\d{14}\\.log"));
            assertEquals(1100, new File(dir, files.get(2)).length());
            // After the roll, the fresh active file holds only the note naming the backup that was
            // deleted.
            assertEquals("AutoDeleted log file : app_20200101000000.log\n", read(log));

            // Once the active file is deleted, the next event recreates it holding just that line.
            log.delete();
            logger.info("again");
            assertEquals("again\n", read(log));
        }
        finally
        {
            logger.removeAllAppenders();
        }
    }

    private static Logger logTo(File file, int maxBackupIndex)
    {
        ITPaasRollingFileAppender appender = new ITPaasRollingFileAppender();
        appender.setFile(file.getPath());
        // A 5-byte limit means each line, "line0\n" being 6 bytes, triggers a roll.
        appender.setMaximumFileSize(5);
        appender.setMaxBackupIndex(maxBackupIndex);
        appender.setLayout(new PatternLayout("%m%n"));
        appender.activateOptions();
        Logger logger = Logger.getLogger("roll." + file.getName());
        logger.setAdditivity(false);
        logger.addAppender(appender);
        return logger;
    }

    @Test
    public void rollsOnlyItsOwnBackupsWhateverTheNameAndKeepsLinesOfTheSameSecond() throws Exception
    {
        File dir = tmp.getRoot();
        // These names resemble backups of app.log but have different bases, so app.log, with one
        // backup allowed, must leave both in place.
        new File(dir, "myapp_20200101000000.log").createNewFile();
        new File(dir, "app_x_20200101000000.log").createNewFile();
        Logger app = logTo(new File(dir, "app.log"), 1);
        Logger text = logTo(new File(dir, "app.txt"), 10);
        try
        {
            app.info("line0");
            assertTrue(new File(dir, "myapp_20200101000000.log").exists());
            assertTrue(new File(dir, "app_x_20200101000000.log").exists());
            for (int i = 1; i <= 3; i++)
            {
                text.info("line" + i);
            }
            StringBuilder all = new StringBuilder();
            for (File file : dir.listFiles())
            {
                if (file.getName().startsWith("app.txt"))
                {
                    all.append(read(file));
                }
            }
            // All three lines of app.txt must survive somewhere among files whose names start with
            // "app.txt", even when rolled within the same second.
            assertTrue(all.toString(), all.indexOf("line1") >= 0 && all.indexOf("line2") >= 0 && all.indexOf("line3") >= 0);
        }
        finally
        {
            app.removeAllAppenders();
            text.removeAllAppenders();
        }
    }
}
