/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string: getMD5 streams the file
 * through a MessageDigest in 2048-byte chunks, and byteToHexString turns the 16 digest bytes into
 * two hexdigits characters each.
 */
package com.selvovel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileMD5Utils
{
    static char[] hexdigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'} ;
    
    // 将16字节的摘要转换为32位小写十六进制字符串
    private static String byteToHexString(byte[] bs) {
        char[] str = new char[ 2 * 16 ];
        int k = 0;
        // Reads exactly 16 bytes, which matches the length of an MD5 digest.
        for (int i = 0; i < 16; i++)
        {
            byte byte0 = bs[i];
            // The byte widens to int with sign extension, so the 0xf mask is needed after the
            // shift; for example 0xA5 gives 0xa here and 0x5 on the next line, producing "a5".
            str[k++] = hexdigits[byte0 >>> 4 & 0xf];
            str[k++] = hexdigits[byte0 & 0xf];
        }
        return new String(str);
    }
    
    //计算文件的MD5 
    public static String getMD5( File file )
    {
        // Stays null if any exception occurs (missing file, read error, no MD5 provider), because
        // the catch only prints it.
        String value = null;
        FileInputStream in = null;
        
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream( file );
            byte[] buffer = new byte[ 2048 ];
            int length = -1;
            while( ( length = in.read( buffer ) ) != -1 )
            {
                //MD5对文件数据进行固定格式存储运算，运算的结果放到digest引用中 
                digest.update( buffer, 0, length );
            }
            // digest() is called once, after every chunk has been fed in.
            value = byteToHexString( digest.digest() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            if ( in != null )
            {
                try
                {
                    in.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
