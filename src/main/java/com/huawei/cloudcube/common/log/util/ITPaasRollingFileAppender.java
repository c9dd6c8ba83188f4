package com.huawei.cloudcube.common.log.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Priority;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Rolls by renaming the whole file to <name>_yyyyMMddHHmmss.log instead of numbered backups, and
 * keeps at most maxBackupIndex such files. A log file deleted externally is reopened on the next
 * write.
 */
public class ITPaasRollingFileAppender  extends RollingFileAppender
{
    /**
     * Default 10485760 bytes = 10 * 1024 * 1024.
     */
    protected long maxFileSize = 10485760L;

    protected int maxBackupIndex = 1;

    /**
     * Always 0, so the rollover check in subAppend depends on maxFileSize alone.
     */
    private final long nextRollover = 0L;

    /**
     * The file last opened by setFile. reopenFile checks whether it still exists.
     */
    private File file = null;

    /**
     * Roll over the file.<br/>
     * 1.delete the oldest backup files beyond maxBackupIndex<br/>
     * 2.rename the current log file with a timestamp suffix<br/>
     * 3.reopen the log file and log the deleted file name
     */
    private void rollOver(LoggingEvent event)
    {

        LogLog.debug("rolling over count="
                + ((CountingQuietWriter)qw).getCount());
        LogLog.debug("maxBackupIndex=" + maxBackupIndex);

        // fileName is cut at the last ".log" here and below; a name without it is kept whole.
        List<String> backupFileNameList = getBackupFileNameList(fileName);

        boolean deleteStatus = false;
        String deleteFileName = "";

        // 备份文件个数加上本次备份超过maxBackupIndex时，删除最旧的多余文件
        if (maxBackupIndex > 0 && backupFileNameList.size() >= maxBackupIndex - 1)
        {

            // Absolute, so that a bare file name also has a parent directory.
            File file = new File(fileName).getAbsoluteFile();
            // Deletes the oldest entries so the old backups plus the new one total maxBackupIndex.
            // Example: maxBackupIndex 3 with 4 backups deletes 4+1-3 = 2.
            for (int i = 0 ; i < backupFileNameList.size() + 1 - maxBackupIndex; i++)
            {
                // Each name is resolved against the log file's directory, because the list holds
                // bare names.
                file = new File(file.getParent() + File.separator
                        + backupFileNameList.get(i));
                if (file.exists())
                {
                    deleteStatus = file.delete();
                    // Only the last deleted name and status are kept, so the notice names one file
                    // even when several were removed.
                    deleteFileName = backupFileNameList.get(i);
                    if (!deleteStatus)
                    {
                        LogLog.error("rendelete file  " + file.getName()
                                + "failed");
                    }
                }

            }
        }

        // 本次需要备份的文件
        int end = fileName.lastIndexOf(".log");
        File target = new File((end < 0 ? fileName : fileName.substring(0, end))
                + "_" + getTimeStamp() + ".log");

        // Closed before renaming so the writer no longer holds the file. Two rollovers in the same
        // second produce the same target name, so the second one keeps the current file.
        this.closeFile();

        File file = new File(fileName);
        LogLog.debug("Renaming file " + file + " to " + target);
        boolean renameStatus = !target.exists() && file.renameTo(target);
        if (!renameStatus)
        {
            LogLog.error("rename file " + file.getName() + "failed");
        }
        try
        {
            // Reopened in truncate mode after a rename, so the byte count starts again from zero.
            // If the rename failed, the file is appended to and keeps its content.
            setFile(fileName, !renameStatus, bufferedIO, bufferSize);
            if (deleteStatus)
            {
                LoggingEvent deleteFileEvent = new LoggingEvent(event.getFQNOfLoggerClass(),
                        event.getLogger(),
                        Priority.INFO,
                "AutoDeleted log file : "  + deleteFileName , null);
                // Written into the new file, so its size counts toward the next rollover.
                append(deleteFileEvent);
            }
        } catch (IOException e)
        {
            LogLog.error("setFile(" + fileName + ", false) call failed.", e);
        }
    }

    /**
     * Overrides the base numbered-backup rollover with no action, so only the timestamped rollover
     * runs.
     */
    public void rollOver()
    {

    }

    /**
     * 获取目录下所有的备份日志文件，并排序
     *
     *
     *
     * @param fileName 当前log文件名
     * @return 排序后的备份文件列表
     */
    protected List<String> getBackupFileNameList(String fileName)
    {
        List<String> backupFileNames = new ArrayList<String> ();
        File file = new File(fileName);
        String parentDir = file.getAbsoluteFile().getParent();
        int end = file.getName().lastIndexOf(".log");
        String subFileName = end < 0 ? file.getName() : file.getName().substring(0, end);

        File pFile = new File(parentDir);
        File[] files = pFile.listFiles();
        // listFiles returns null for a missing or unreadable directory. An empty list means
        // nothing is deleted.
        if (files == null)
        {
            return backupFileNames;
        }
        for (File tmpfile : files)
        {
            if (fileNameFilters(tmpfile.getName()))
            {
                // Only this log's own backups: "app" matches "app_20240101000000.log", not
                // "myapp_20240101000000.log" or "app_x_20240101000000.log".
                if (tmpfile.getName().startsWith(subFileName)
                        && tmpfile.getName().lastIndexOf('_') == subFileName.length())
                {
                    backupFileNames.add(tmpfile.getName());
                }
            }
        }
        // 按名称排序，由时间命名的log文件最旧的在前面
        Collections.sort(backupFileNames);
        return backupFileNames;
    }

    /**
     * 文件名过滤，只选出带时间戳后缀的备份日志文件
     *
     *
     *
     * @param fileName 文件名
     * @return true标识可用
     */
    protected boolean fileNameFilters(String fileName)
    {
        // 文件特征：任意名称_[0-9]{14}.log
        Pattern p = Pattern.compile(".+_[0-9]{14}.log$");
        // matches() requires the whole name to fit. 14 digits is the length produced by
        // getTimeStamp.
        Matcher m = p.matcher(fileName);
        return m.matches();
    }

    /**
     * 获取时间戳，精确到秒，作为文件名的后缀
     *
     *
     *
     * @return 形如“yyyyMMddHHmmss”的时间戳
     */
    protected String getTimeStamp()
    {
        Calendar calendar = Calendar.getInstance();
        Long time = calendar.getTimeInMillis();
        // Uses the local time zone. The fixed width makes the name sort follow time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(time);
    }

    synchronized public void setFile(String fileName,boolean append,
            boolean bufferedIO, int bufferSize) throws IOException
    {
        file = new File(fileName);

        // 如果文件不存在，先创建父目录和日志文件
        if (!file.exists())
        {
            File parent = file.getParentFile();
            boolean createSuccess = false;
            // A null parent means a bare file name, resolved against the working directory.
            if (parent == null)
            {
                // 无父目录说明为当前目录，只需要创建文件
                createSuccess = file.createNewFile();
            } else if (!parent.exists() && parent.mkdirs())
            {
                // 父目录不存在，创建父目录创建成功，创建文件
                createSuccess = file.createNewFile();
            } else if (parent.exists())
            {
                createSuccess = file.createNewFile();
            }

            // Failure is only logged. super.setFile still tries to open the file and throws
            // IOException if it cannot.
            if (!createSuccess)
            {
                LogLog.error("Create file " + fileName + " failed.");
            }
        }

        super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
        // When appending, the counter starts from the existing length, so a large existing file
        // rolls over on the next write.
        if (append)
        {
            File f = new File(fileName);
            ((CountingQuietWriter)qw).setCount(f.length());
        }
    }

    /**
     * A value of 0 or less skips deletion, so backups accumulate without limit.
     */
    public void setMaxBackupIndex(int maxBackups)
    {
        maxBackupIndex = maxBackups;
    }

    public void setMaximumFileSize(long maxFileSize)
    {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Set the maximum size that the output file is allowed to reach before
     * being rolled over to backup files.
     *
     *
     * @param value
     */
    public void setMaxFileSize(String value)
    {
        // Accepts values like "10MB" (10485760) or "512KB". An unparsable value falls back to the
        // current size plus 1.
        maxFileSize = OptionConverter.toFileSize(value,
                maxFileSize + 1L);
    }

    /**
     * Counting writer lets subAppend read how many bytes have been written.
     */
    protected void setQWForFiles(Writer writer)
    {
        this.qw = new CountingQuietWriter(writer, errorHandler);
    }

    protected void subAppend(LoggingEvent event)
    {
        // Recreates a log file that was removed externally, so events are not written to a file
        // that no longer exists.
        reopenFile();
        super.subAppend(event);
        if (fileName != null && qw != null)
        {
            long size = ((CountingQuietWriter)qw).getCount();
            // The count is read after the write, so a file can exceed maxFileSize by up to one
            // event.
            if (size >= maxFileSize && size >= nextRollover)
            {
                rollOver(event);
                rollOver();
            }
        }
    }

    private void reopenFile()
    {
        // file is null until the first setFile call.
        if (file == null || !file.exists())
        {
            // log file has been deleted or not exists,
            // when write again ,open the file again.
            try
            {
                setFile(fileName, false, bufferedIO, bufferSize);
            } catch (IOException e)
            {
                LogLog.error("setFile(" +  fileName + ", true.." +
                             "cd )" + " false failed.", e);
            }
        }
    }
}
