/*
 * Converts a string of decimal digits into Chinese numerals with the upper-case financial digits,
 * so "105" gives 壹佰零伍. It reverses the input, walks it from the lowest digit up appending a unit
 * and then a digit, and reverses the result back.
 */
package com.dorritix.hygj.util;

/**
 * 数字转中文
 */

public class ChineseNumberConverter {
    private static final char[] DIGITS = new char[] { '零', '壹', '贰', '叁',
            '肆', '伍', '陆', '柒', '捌', '玖' };
    /**
     * Indexed by position mod 8, counted from the lowest digit; index 0 is 亿 for positions 8, 16
     * and so on, and it is never appended at position 0.
     */
    private static final char[] UNITS = new char[] { '亿', '拾', '佰', '仟',
            '万', '拾', '佰', '仟' };

    public static String toChineseNumber(String amount) {
        StringBuffer sbf = new StringBuffer(amount);
        amount = sbf.reverse().toString();
        sbf.delete(0, sbf.length());

        boolean hadZero = false;
        boolean hadFilledUnit = false;
        int amountlen = amount.length();
        for (int i = 0; i < amountlen; i++) {
            int unitindex = i % UNITS.length;
            if (!Character.isDigit(amount.charAt(i)))
                throw new NumberFormatException("数字中含有非法字符");
            int number = Character.digit(amount.charAt(i), 10);
            if (number == 0) {
                hadZero = true;
                // Every fourth position emits 亿 even for a zero digit, and 万 when its group of four
                // digits is not all zeros, so "100000" builds 壹拾万, later shortened to 拾万.
                if (i != 0 && i % 4 == 0 && (unitindex != 4
                        || !amount.substring(i, Math.min(i + 4, amountlen)).matches("0*"))) {
                    if (sbf.length() != 0) {
                        sbf.append(DIGITS[0]);
                        hadZero = false;
                    }
                    sbf.append(UNITS[unitindex]);
                    hadFilledUnit = true;
                }
            } else {
                // A run of zeros becomes a single 零, added only when a later nonzero digit follows
                // it and no unit was just written, so "1005" gives 壹仟零伍.
                if (hadZero && sbf.length() != 0 && !hadFilledUnit)
                    sbf.append(DIGITS[0]);
                if (i > 0)
                    sbf.append(UNITS[unitindex]);
                sbf.append(DIGITS[number]);
                hadZero = false;
                hadFilledUnit = false;
            }
        }
        // Empty input, or all zeros such as "000", yields 零.
        if (sbf.length() == 0)
            sbf.append(DIGITS[0]);
        String result = sbf.reverse().toString();
        if ("壹拾".equals(result)) {
            result = "拾";
        }
        return result.length() == 3 ? result.replace("壹拾", "拾") : result;
    }
}
