/*
 * Builds the directory path for saved files under the common root path.
 */
package com.sysazo.yxtsecond.util;

public class FileManager {

    public static String getSaveFilePath() {
        String sdcardPath = CommonUtil.getRootFilePath();
        return sdcardPath + "yxt/files/";
    }

}
