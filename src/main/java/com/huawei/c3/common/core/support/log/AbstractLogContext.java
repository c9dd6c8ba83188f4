/*
 * Collects key/value pairs from chained param calls, in call order, and turns them into a
 * two-column array that the runtime log's commit passes on as append info.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.LogContext;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLogContext implements LogContext {

	List<String[]> keyvalues = new ArrayList<String[]>();
	
	@Override
	public LogContext param(String key, String value) {
		keyvalues.add(new String[]{key, value});
		return this;
	}

	protected String[][] toArray()
	{
		String[][] result = new String[keyvalues.size()][2];
		int idx=0;
		for(String[] kv : keyvalues)
		{
			result[idx++] = kv;
		}
		return result;
	}

}
