/*
 * Separator and mask strings used by LogUtils.formAppendInfo to build append info.
 */
package com.huawei.cloudcube.common.log.util;

public interface LogConfigConstants
{
	String LOG_EQUALS = "=";

	/**
	 * ,
	 */
	String LOG_COMMA = ",";

	/**
	 * 把secItems中的元素用******代替
	 */
	String HIDDEN_INFO = "******";
}
