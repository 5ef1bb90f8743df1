/*
 * Formats amount strings with DecimalFormat grouping; the number of decimals shown follows the
 * input, and unparsable input formats as zero.
 */
package com.zt.paymodule.ridecode;

import java.text.DecimalFormat;

public class MoneyFormatter {
    /**
     * 对金额进行格式化显示，如 '2,000,000'
     */
    public static String formatAmount(String amount) {
        // 如果带小数
        DecimalFormat withPeriodFormat;
        int indexPeriod = amount.indexOf(".");
        // Decimals are capped at two: "2000000.5" has 1 place, uses "###,##0.0" and gives
        // "2,000,000.5", while "12.345" uses "###,##0.00".
        if (indexPeriod > 0) {
            int posDecimalPlaces = amount.length() - amount.indexOf(".") - 1;
            if (posDecimalPlaces == 0)
                withPeriodFormat = new DecimalFormat("###,##0.");
            else if (posDecimalPlaces == 1)
                withPeriodFormat = new DecimalFormat("###,##0.0");
            else
                withPeriodFormat = new DecimalFormat("###,##0.00");
        } else {
            withPeriodFormat = new DecimalFormat("###,##0");
        }

        double parse = 0.00;
        try {
            parse = Double.parseDouble(amount);
        } catch (Exception ex) {
            return withPeriodFormat.format(parse);
        }
        return withPeriodFormat.format(parse);
    }

    /**
     * 用特定格式对金额进行格式化显示
     */
    public static String formatAmountWithPattern(String amount, String pattern) {
        DecimalFormat fmt = new DecimalFormat(pattern);
        double parse = 0.00;
        try {
            parse = Double.parseDouble(amount);
        } catch (Exception ex) {
            return fmt.format(parse);
        }
        return fmt.format(parse);
    }

    /**
     * 在格式化后十进制数之后添加 0，如 '3.2'变成'3.20'，'4.5'变成'4.50'
     */
    public static String appendTrailingZero(String number) {
        // For "3.2" this is 3 - 1 = 2, so one zero is appended giving "3.20"; "3" or "3.25" come
        // back unchanged.
        int lengthAfterPeriod = number.length() - number.indexOf(".");
        if (number.indexOf(".") < 0 || lengthAfterPeriod != 2) {
            return number;
        }
        return number + "0";
    }
}
