/*
 * Reads a compressed ECG file and turns it into samples: getECGDatas loads the file bytes,
 * decompresses them with ZLibUtils, reads every 4 bytes as a little-endian int and groups every
 * three ints into one int[3]. Empty decompressed data yields an empty list, and trailing bytes or
 * values that do not fill a whole group are dropped.
 */
package com.mirotix.android.helper;

import com.mirotix.android.util.ZLibUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ECGDataHelper {
    private static ECGDataHelper ecgDataHelper;

    private ECGDataHelper() {
    }

    public static synchronized ECGDataHelper getInstance() {
        if (ecgDataHelper == null) {
            ecgDataHelper = new ECGDataHelper();
        }
        return ecgDataHelper;
    }

    private byte[] decodeRawData(File ecgRawData) {
        byte[] zipedData = getFileBytesData(ecgRawData);
        byte[] result = ZLibUtils.decompress(zipedData);
        // Empty output becomes null so getECGDatas returns an empty list instead of parsing
        // nothing.
        if (result.length == 0) {
            result = null;
        }

        return result;
    }

    private List<Integer> getRawDataList(byte[] rawDataBytes) {
        List<Integer> rawDataList = new ArrayList<>();
        int index = 0;
        byte[] temp = new byte[4];
        // Bytes fill a reused 4-byte buffer; on the fourth it becomes an int and the index resets.
        // A length not divisible by 4 leaves the last 1 to 3 bytes unread, so 10 bytes give 2
        // values.
        for (int i = 0; i < rawDataBytes.length; i++) {
            temp[index] = rawDataBytes[i];
            if (index == 3) {
                int v = bytesToInt(temp);
                rawDataList.add(v);
                index = 0;
            } else {
                index++;
            }
        }

        return rawDataList;
    }

    public List<int[]> getECGDatas(File ecgRawData) {
        byte[] rawDataBytes = decodeRawData(ecgRawData);

        List<int[]> rawDatasList = new ArrayList<>();
        if (rawDataBytes == null) {
            return rawDatasList;
        }
        List<Integer> rawDataList = getRawDataList(rawDataBytes);

        //每3个值为一组
        int[] temp = new int[3];
        // Three consecutive ints form one sample; 7 ints give 2 samples and the seventh is
        // dropped.
        int index = 0;
        for (int i = 0; i < rawDataList.size(); i++) {
            temp[index] = rawDataList.get(i);
            if (index == 2) {
                // The clone is needed because temp is overwritten by the next group; adding temp
                // itself would make every entry the same array.
                rawDatasList.add(temp.clone());
                index = 0;
            } else {
                index++;
            }
        }

        return rawDatasList;
    }

    /**
     * Little-endian: bytes[0] is the lowest byte. Bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513,
     * and a top byte of 0x80 or more makes the result negative.
     */
    private int bytesToInt(byte[] bytes) {
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }

    /**
     * 获取文件的二进制数据
     *
     * @param file 文件
     */
    private byte[] getFileBytesData(File file) {
        // Returns the whole file content, or null after printing the stack trace when the file is
        // missing or a read fails; the stream is closed in finally in both cases.
        byte[] data;
        FileInputStream inputStream = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            inputStream = new FileInputStream(file);
            int hasRead = 0;
            byte[] buf = new byte[1024];
            while ((hasRead = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, hasRead);
            }

            data = bos.toByteArray();

            return data;


        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

}
