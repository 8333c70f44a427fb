package vn.fenvenix.opv.utils;

import java.text.Normalizer;

public class StringUtils {

    /**
     * Strips Vietnamese diacritics: "Bình An" gives "Binh An", "Đức" gives "Duc".
     */
    public static String removeAccent(String s) {
        String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
