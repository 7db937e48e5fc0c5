/*
 * Gathers two independent device facts with no shared state: the first non-loopback address of any
 * network interface, and byte sizes for the primary external storage volume.
 */
package com.zendevio.song.tools;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * android获取系统信息：本机IP地址、外部存储空间大小
 */
public class SystemInfoUtils
{
    /**
     * Returns the first non-loopback address in interface order, which can be IPv6 as easily as
     * IPv4. It returns null when none exists or when enumeration throws SocketException.
     */
    public static String getLocalIpAddress()
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex)
        {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * 获取手机内存信息
     */
    public static Map getStorageInfo()
    {
        String state = Environment.getExternalStorageState();
        // Keys are "totleSize", "availSize" and "usedSize", holding byte counts as Long, and
        // callers must use these exact spellings. The map stays empty when storage is not mounted.
        Map map = new HashMap<String, Long>();
        // 判断外部储存卡是否存在，若存在则获取各个大小，避免没有储存卡的手机报错
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();

            // blockSize is already a long, so the products don't overflow int, e.g. 4096-byte
            // blocks × 1,000,000 blocks = 4,096,000,000 bytes.
            long totleSize = blockCount * blockSize;
            long availSize = availCount * blockSize;
            long usedSize = totleSize - availSize;

            map.put("totleSize", totleSize);
            map.put("availSize", availSize);
            map.put("usedSize", usedSize);
        }
        return map;
    }
}
