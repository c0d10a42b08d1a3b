// Stand-in for the private framework's com.hy.frame.util.HyUtil: empty checks and input format checks.
package com.hy.frame.util;

import java.util.List;

public class HyUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNoEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3..9. */
    public static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** An 18-character resident ID number whose last character matches its check digit. */
    public static boolean isIdentity(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]"))
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(s.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }

    /** 13 to 19 digits passing the Luhn check. */
    public static boolean isBankCard(String s) {
        if (s == null || !s.matches("\\d{13,19}"))
            return false;
        int sum = 0;
        for (int i = s.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = s.charAt(i) - '0';
            if (k % 2 == 1) {
                d *= 2;
                if (d > 9)
                    d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
