package com.huawei.cloudcube.common.log.domain;

/**
 * Severity numbers where a lower number is more severe. 0–7 are real levels; 8 lies outside every
 * range checkLevel accepts.
 */
public interface LogLevel
{
    int EMERGENCY = 0; /*0 System is unusable */

    int ALERT = 1; /*1 Action must be taken immediately */

    int CRITICAL = 2; /*2 Critical conditions */

    int ERROR = 3; /*3 Error conditions */

    int WARNING = 4; /*4 Warning conditions */

    int NOTICE = 5; /*5 Normal but significant condition */

    int INFO = 6; /*6 Informational */

    int DEBUG = 7; /*7 Debug-level messages */

    int INVALIDLEVEL = 8; /*8 Invalid level */
}
