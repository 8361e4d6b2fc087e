package com.welmenix.fumamall.utils;

/**
 * Version names such as "1.10.2", compared part by part as numbers.
 */
public class VersionUtil {

    /**
     * 1 when version1 is newer than version2, -1 when older, 0 when equal ("1.10" is newer than
     * "1.9"; missing parts count as 0, so "1.0" equals "1"). A part that is not a number counts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? part(a[i]) : 0;
            long y = i < b.length ? part(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long part(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
