package com.huawei.cloudcube.common.util;

import com.huawei.itpaas.common.security.HashUtils;

/**
 * <将字节数组转化为字符串>
 * 
 */
public class BytesToStringUtil
{

    /**
     * 二进制转十六进制字符串
     * 
     * @param bytes bytes
     * @return hex str
     */
    public static String bytesToHexString(byte[] bytes)
    {
        // Only forwards to HashUtils; nothing is added here.
        return HashUtils.bytesToHexString(bytes);
    }

}
