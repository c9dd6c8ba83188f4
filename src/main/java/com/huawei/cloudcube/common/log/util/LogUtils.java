/*
 * Static helpers for the log records. They map the syslog-style LogLevel numbers to three-letter
 * names, SLF4J level ints and SLF4J markers; check which levels each LogType allows; and flatten
 * arrays into MDC strings. formAppendInfo masks values whose key is one of ConfigUtil's filter
 * fields, and getI18NMessage looks up translated text through ResourceUtil, with a fallback. The
 * date format and markers are built once at class load and shared by all calls.
 */
package com.huawei.cloudcube.common.log.util;

import com.huawei.c3.common.core.support.i18n.ResourceUtil;
import com.huawei.cloudcube.common.config.ConfigUtil;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;

import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.FastDateFormat;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.spi.LocationAwareLogger;

public class LogUtils {

	/**
	 * FastDateFormat is thread-safe, so this single instance serves every caller of
	 * getAccurateDateTime.
	 */
	private static final FastDateFormat DEFAULT_ACCURATE_DATETIME_FORMAT = FastDateFormat
			.getInstance("yyyy-MM-dd HH:mm:ss.SSS");

	public static final String XML = "XML";

	public static final String STRING = "String";

	private static Marker ALERT_MARKER = MarkerFactory.getMarker("ALERT");

	private static Marker CRITICAL_MARKER = MarkerFactory.getMarker("CRITICAL");

	private static Marker EMERGENCY_MARKER = MarkerFactory.getMarker("EMERGENCY");

	private static Marker NOTICE_MARKER = MarkerFactory.getMarker("NOTICE");

	/**
	 * 日志级别转成三字母缩写
	 *
	 * @param level 日志级别
	 * @return 级别缩写，未知级别为"Err"
	 */
	public static String toString(int level) {
		// ERROR and any out-of-range value, such as INVALIDLEVEL, both give "Err", so the result
		// cannot tell them apart.
		switch (level) {
		case LogLevel.EMERGENCY:
			return "Eme";
		case LogLevel.ALERT:
			return "Ale";
		case LogLevel.CRITICAL:
			return "Cri";
		case LogLevel.ERROR:
			return "Err";
		case LogLevel.WARNING:
			return "War";
		case LogLevel.NOTICE:
			return "Not";
		case LogLevel.INFO:
			return "Inf";
		case LogLevel.DEBUG:
			return "Deb";
		default:
			return "Err";
		}
	}

	/**
	 * LogInfo级别转到SLF4J的级别数值
	 */
	public static int toSlf4jLevel(int level) {
		switch (level) {
		case LogLevel.DEBUG:
			return LocationAwareLogger.DEBUG_INT;
		case LogLevel.INFO:
			return LocationAwareLogger.INFO_INT;
		case LogLevel.NOTICE:
		case LogLevel.WARNING:
			return LocationAwareLogger.WARN_INT;

		// ERROR, CRITICAL, ALERT, EMERGENCY and any out-of-range value all become ERROR_INT.
		default:
			return LocationAwareLogger.ERROR_INT;
		}
	}

	/**
	 * LogInfo级别转到SLF4J的Marker级别
	 *
	 *
	 * @param level 日志级别
	 * @return 对应的Marker，无对应时为null
	 */
	public static Marker toSlf4jMaker(int level) {
		// Pairs with toSlf4jLevel. For example, NOTICE becomes WARN_INT plus the NOTICE marker,
		// and ALERT becomes ERROR_INT plus the ALERT marker.
		switch (level) {
		// These four levels map straight to an SLF4J level, so they need no marker.
		case LogLevel.DEBUG:
		case LogLevel.INFO:
		case LogLevel.WARNING:
		case LogLevel.ERROR:
			return null;
		case LogLevel.NOTICE:
			return NOTICE_MARKER;
		case LogLevel.ALERT:
			return ALERT_MARKER;
		case LogLevel.CRITICAL:
			return CRITICAL_MARKER;
		case LogLevel.EMERGENCY:
			return EMERGENCY_MARKER;
		default:
			return null;
		}

	}

    /**
     * 把二维数组转成字符串，拼接规则如下: 只有一个元素时输出 &lt;key&gt;, 有两个及以上元素时输出
     * &lt;key&gt;=&lt;value&gt;, 每项后面加逗号; 第一个元素为null的项不拼接
     *
     *
     * @param appInfo 二维数组
     *
     * @return 二维数组的字符串值
     */
    public static String appInfo2String(String[][] appInfo)
    {
        StringBuffer sb = new StringBuffer(20);
        if (appInfo != null)
        {
            for (int i = 0; i < appInfo.length; i++)
            {
                // Rows with a null first element, and empty rows, are skipped. A null second
                // element is written as empty, so {"k", null} gives "k=,". There is no masking,
                // and the trailing comma is kept: {{"a","1"},{"b"}} gives "a=1,b,".
                int tempSize = appInfo[i].length;
                if ((tempSize >= 2) && (appInfo[i][0] != null)) {
                    sb.append(appInfo[i][0]);
                    sb.append('=');
                    if (appInfo[i][1] == null) {
                        sb.append("").append(',');
                    } else {
                        sb.append(appInfo[i][1]).append(',');
                    }
                } else if ((tempSize == 1) && (appInfo[i][0] != null)) {
                    sb.append(appInfo[i][0]).append(',');
                }
            }
        }
        return sb.toString();
    }

	/**
	 * 把数组转成字符串，用逗号隔开
	 *
	 *
	 * @param appInfo
	 *            一维数组
	 *
	 * @return 字符串值
	 */
	public static String strArray2String(String[] appInfo) {
		// A null or empty array gives "", and null elements are appended as the text "null":
		// {"a",null} gives "a,null".
		StringBuffer sb = new StringBuffer(20);
		if (appInfo != null) 
		{
			for (int i = 0; i < appInfo.length; i++) 
			{
				if (i != 0) 
				{
					sb.append(',');
				}
				sb.append(appInfo[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 从类名中获取模块名：取类名的第四段并转成大写，比如 a.b.c.module.Foo 转成的模块名为 MODULE
	 * 类名不足四段时原样返回
	 *
	 *
	 * @param className
	 *
	 * @return 模块名
	 */
	public static String class2ModuleName(String className) {
		// The dot is escaped because split takes a regular expression.
		String[] nodes = className.split("\\.");
		if (nodes.length < 4) {
			return className;
		}
		return nodes[3].toUpperCase(Locale.US);
	}

	/**
	 * 标准系统日志时间格式为： YYYY-MM-DD HH:MM:SS.MMM 例如 2006-05-23 10:23:55.789
	 *
	 *
	 *
	 * @return 当前时间字符串
	 */
	public static String getAccurateDateTime() {
		Date date = new Date();
		return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
	}

	/**
	 * 根据不同的日志检查合法性
	 *
	 *
	 * @param type
	 *            日志类型
	 * @param level
	 *            日志级别
	 *
	 * @return true为合法
	 */
	public static boolean checkLevel(LogType type, int level)
	{
	    boolean result = false;
	    // A null type makes the switch throw NullPointerException. The DEBUG type reaches default,
	    // so every level fails for it.
	    switch (type) {
	    	case OPERATION:
	    	case SECURITY:
	    	case USER:
	    	{
	    		if (LogLevel.ERROR == level || LogLevel.INFO == level ||
	    				LogLevel.DEBUG == level)
	    		{
	    			result = true;
	    		}
	    		break;
	    	}
	    	case RUNTIME:
	    	{
	    		// RUNTIME accepts every defined level from 0 to 7; only INVALIDLEVEL and
	    		// out-of-range values fail.
	    		if (level >= LogLevel.EMERGENCY && level <= LogLevel.DEBUG) 
	    		{
	    			result = true;
	    		}
	    		break;
	    	}
	    	case INTERFACE:
	    	{
	    		if (LogLevel.ERROR == level || LogLevel.WARNING == level ||
	    				LogLevel.INFO == level || LogLevel.DEBUG == level)
	    		{
	    			result = true;
	    		}
	    		break;
	    	}
	    	default: 
	    		break;
	    }
	    return result;
	}

	public static String formAppendInfo(Object[][] appInfo, boolean isEncrypt)
	{
	    // Null or empty input returns "" without reading the filter-field configuration.
	    if (appInfo == null || appInfo.length == 0)
	    {
	        return "";
	    }
	    StringBuffer sb = new StringBuffer(2 * appInfo.length);
	    for (int i = 0; i < appInfo.length; i++)
	    {
	        int tempSize = appInfo[i].length;
	        // Rows with a null key are dropped, and a key-only row adds just the key. Example,
	        // with password as a filter field and isEncrypt true:
	        // {{"password","x"},{"user",null},{"flag"}} gives "password=******,user=,flag".
	        if (tempSize >= 2 && appInfo[i][0] != null) 
	        {
	            sb.append(appInfo[i][0].toString());
	            sb.append(LogConfigConstants.LOG_EQUALS);
	            // 敏感项的值用******代替
	            if (isEncrypt && getSecItem(appInfo[i][0].toString()) != null)
	            {
	            	// Masking depends only on the key, so a sensitive key is masked even when its
	            	// value is null.
	            	sb.append(LogConfigConstants.HIDDEN_INFO);
	            } 
	            else if (appInfo[i][1] != null)
	            {
	                sb.append(appInfo[i][1].toString());
	            }
	            
	            sb.append(LogConfigConstants.LOG_COMMA);
	        } 
	        else if (tempSize == 1 && appInfo[i][0] != null)
	        {
	            sb.append(appInfo[i][0].toString()).append(LogConfigConstants.LOG_COMMA);
	        }
	    }
	    
	    // Every row written ends with a comma, so cutting the last character removes exactly that
	    // one. The result is "" when every row was skipped.
	    return sb.length()==0 ? "" : sb.substring(0, sb.length() - 1);
	}

	private static String getSecItem(String item)
	{
		// 敏感项由cloudcube.filter.fields配置
		return ConfigUtil.getFilterFields().contains(item) ? item : null;
	}

	/**
	 * 根据输入的国际化Id获取国际化信息
	 *
	 *
	 * @param item 国际化信息ID
	 * @param defaultMsg 默认信息字符串
     *
	 * @return 国际化字符串
	 */
	public static String getI18NMessage(String item , String defaultMsg)
	{
		String i18nMsg = ResourceUtil.getMessage(item);
		// A lookup result with '!' at both ends is treated as having no translation. The caller's
		// default is returned, or "LogId=" plus the item when the default is null.
		if ((i18nMsg.startsWith("!") && i18nMsg.endsWith("!")))
		{
			return defaultMsg == null ? "LogId=" + item : defaultMsg;
		}
		return i18nMsg;
	}
}
