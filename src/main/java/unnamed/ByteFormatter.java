/*
 * Turns a long into a short text with two fixed decimals: formatSize divides by powers of 1024 and
 * appends B, KB, MB or GB, while formatCount divides by powers of 1000 and appends nothing, K, M
 * or B. Each picks the first unit whose limit exceeds the value, and GB or B is the top unit with
 * no cap. For example, 1536 becomes 1.50KB.
 */
package unnamed;

import java.text.DecimalFormat;

public class ByteFormatter {

    public static String formatSize(long size) {
        DecimalFormat formatter = new DecimalFormat("#.00");
        // Zero is handled apart because the "#.00" pattern has no required integer digit, so it
        // would print 0 as ".00".
        if (size == 0) {
            return "0B";
        }

        if (size < 1024) {
            return formatter.format((double) size) + "B";
        }

        if (size < 1024 * 1024) {
            return formatter.format((double) size / 1024) + "KB";
        }

        // 1024 * 1024 * 1024 still fits in an int, so this comparison does not overflow.
        if (size < 1024 * 1024 * 1024) {
            return formatter.format((double) size / (1024 * 1024)) + "MB";
        }

        return formatter.format((double) size / (1024 * 1024 * 1024)) + "GB";

    }

    public static String formatCount(long size) {
        DecimalFormat formatter = new DecimalFormat("#.00");
        if (size == 0) {
            return "0";
        }

        if (size < 1000) {
            return formatter.format((double) size);
        }

        if (size < 1000 * 1000) {
            return formatter.format((double) size / (1000)) + "K";
        }

        if (size < 1000 * 1000 * 1000) {
            return formatter.format((double) size / (1000 * 1000)) + "M";
        }

        return formatter.format((double) size / (1000 * 1000 * 1000)) + "B";

    }
}
