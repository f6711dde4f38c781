/*
 * Pads an int to at least two digits: 7 gives "07", 123 stays "123".
 */
package com.sysazo.yxtsecond.util;

import java.text.DecimalFormat;

public class NumberHelper {
    public static String LeftPad_Tow_Zero(int src) {
        final DecimalFormat fnum = new DecimalFormat("00");
        return fnum.format(src);
    }
}
