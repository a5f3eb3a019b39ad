/*
 * Static string helpers for form validation, number and playback-time formatting, '|'-separated
 * lists, and a watcher that groups card digits into blocks of four. The validators return false
 * for null instead of throwing. Each one compiles its Pattern on every call. splitResource and
 * appendResource reverse each other as long as no item contains '|'.
 */
package com.book.forum.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; "  " is not empty here, whereas isEmptyBlank
        // treats it as blank.
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBlank(String str) {
        boolean result;
        if (isEmpty(str)) {
            result = true;
        } else {
            // Removes spaces, tabs, newlines and carriage returns only; other whitespace, such as
            // a non-breaking space, survives, so such a string is not blank.
            str = str.replace(" ", "");
            str = str.replace("\t", "");
            str = str.replace("\n", "");
            str = str.replace("\r", "");
            str = str.replace("\r\n", "");
            result = isEmpty(str);
        }
        return result;
    }

    public static String getMiddleString(String resource, String keyStart, String keyEnd) {
        // Uses the first occurrence of each key. For "a[xy]b" with "[" and "]", start is 1+1=2 and
        // end is 4, giving "xy". keyEnd must occur at or after start, otherwise substring throws
        // StringIndexOutOfBoundsException.
        int start = resource.indexOf(keyStart) + keyStart.length();
        int end = resource.indexOf(keyEnd);
        return resource.substring(start, end);
    }

    /**
     * 银行卡号自动每隔4位空一格
     */
    public static void bankCardNumAddSpace(final EditText mEditText) {
        // Each edit runs before, on, then after. beforeTextChanged counts the existing spaces,
        // onTextChanged copies the new text and decides whether to regroup, and afterTextChanged
        // rebuilds the grouping and moves the cursor.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the current edit, compared later with the spaces
            // inserted to shift the cursor.
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips regrouping when the length did not change or the text has three characters
                // or fewer. It also skips when isChanged is already set, which is the case during
                // the re-entrant pass caused by setText below, and clearing it there stops
                // afterTextChanged from formatting twice.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // Clears the buffer so that onTextChanged leaves it holding only the text after
                // this edit.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space first so the indices below count digits only.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions are in the growing buffer, so after a space at 4 the next four
                        // digits sit at 5–8 and the next space goes at 9. For example, "12345678"
                        // becomes "1234 5678". There are at most four spaces, so everything from
                        // the 17th digit on stays one unbroken group.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the number of spaces gained. When spaces are lost
                    // it is not moved back, and the clamp below keeps it inside the new text.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String mstr = buffer.toString();
                    if (location > mstr.length()) {
                        location = mstr.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires the watcher again while isChanged is still true, so that inner
                    // pass only clears the flag and leaves the text alone.
                    mEditText.setText(mstr);
                    Selection.setSelection(mEditText.getText(), location);
                    isChanged = false;
                }
            }
        });
    }

    /**
     * 判断是否是合法金额（非负数）
     *
     * @return true or false
     */
    public static Boolean isRealMoney(String str) {
        // Rejects null, blank and the literal text "null" in any case before any pattern runs.
        if (null == str || str.trim().length() <= 0 || "null".equalsIgnoreCase(str.trim())) {
            return false;
        } else {
            // matches() needs the whole string, so pCZ1 accepts "12." or "12.50" through its first
            // branch and "0.05" through its second. pCZ2 accepts "0" and integers without a
            // leading zero, and pCZ3 accepts "0", "0." and "0.00". "012", "-1", ".5" and " 12"
            // (untrimmed) all fail.
            Pattern pCZ1 = Pattern
                    .compile("^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*$");
            Pattern pCZ2 = Pattern.compile("^[1-9]\\d*|0$"); // 非负整数
            Pattern pCZ3 = Pattern.compile("^0(\\.\\d*)?$");
            if (pCZ1.matcher(str).matches() || pCZ2.matcher(str).matches()
                    || pCZ3.matcher(str).matches()) { // 非负数
                return true;
            }
            return false;
        }
    }

    /**
     * 验证中文
     *
     * @param chineseStr String
     * @return boolean
     */
    public static boolean isChineseChar(String chineseStr) {
        if (null == chineseStr || chineseStr.trim().length() <= 0) {
            return false;
        }
        // The class matches a single character and matches() covers the whole input, so the result
        // is true only for a one-character string in U+4E00–U+9FA5.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        if (pattern.matcher(chineseStr).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 保留一位或者两位或者没有
     *
     * @return float
     */
    public static Float keepTwoDecimals(Float f) {
        // Locale.US forces '.' as the separator so Float.valueOf can parse the result. For
        // example, 3.14159f formats to "3.14", 2.50f to "2.5" and 2.0f to "2".
        DecimalFormat decimalFormat = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(decimalFormat.format(f));
    }

    /**
     * <br>
     * 功能简述:float类型如果小数点末尾有多个0，去除，并去除小数点<br>
     */
    public static String floatDeleteZeros(float value) {
        String s = "";
        try {
            s = String.valueOf(value);
            // String.valueOf gives scientific form for very large or small floats, such as
            // "1.0E10", which is returned unchanged. Otherwise 3.0f gives "3" + "" = "3", and
            // 12.5f keeps ".5" for "12.5".
            if (s.contains(".") && !s.contains("E")) {
                s = s.substring(0, s.indexOf("."))
                        + deleteLastZero(s.substring(s.indexOf(".")));
            } else {
                s = value + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * <br>
     * 功能简述:去除字符串的行末的0成为规定的字符串<br>
     */
    private static String deleteLastZero(String s) {
        if (s == null)
            return s;
        while (true) {
            // Strips trailing '0' and '.' characters one at a time, so ".500" becomes ".5". ".0"
            // shrinks to ".", which returns "" so whole numbers lose the point.
            if (s.endsWith("0") || s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
                if (".".equals(s)) {
                    return "";
                }
            } else {
                return s;
            }
        }
    }

    /**
     * 验证6位数字格式
     *
     * @return boolean
     */
    public static boolean isSixNumber(String password) {
        if (password == null) {
            return false;
        }
        try {
            // Exactly six ASCII digits, so leading zeros pass, as in "012345".
            Pattern pattern = Pattern.compile("^[0-9]{6}$");
            if (pattern.matcher(password).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证大小写数字组成6-20位密码
     *
     * @return boolean
     */
    public static boolean isNumberOrCharPassword(String password) {
        if (password == null) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
            if (pattern.matcher(password).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证(^(?!([a-zA-Z]+|\d+)$)[a-zA-Z\d]{6,20}$)
     *
     * @return boolean
     */
    public static boolean isNumberAndCharPassword(String password) {
        if (password == null) {
            return false;
        }
        try {
            // The lookahead rejects input made only of letters or only of digits. "abc123" passes,
            // while "abcdef" and "123456" fail, and the length must be 6 to 20.
            Pattern pattern = Pattern.compile("^(?!([a-zA-Z]+|\\d+)$)[a-zA-Z\\d]{6,20}$");
            if (pattern.matcher(password).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证QQ号码
     *
     * @return boolean
     */
    public static boolean isQQNumber(String account) {
        if (account == null) {
            return false;
        }
        try {
            // 5 to 15 digits in total, with no leading zero.
            Pattern pattern = Pattern.compile("^[1-9][0-9]{4,14}$");
            if (pattern.matcher(account).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证UU账号
     *
     * @return boolean
     */
    public static boolean isUUAccount(String account) {
        if (account == null) {
            return false;
        }
        try {
            // 6 to 20 characters in total; an underscore may appear only between the first and
            // last characters.
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z][0-9a-zA-Z_]{4,18}[0-9a-zA-Z]$");
            if (pattern.matcher(account).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证手机号码
     *
     * @return boolean
     */
    public static boolean isPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        try {
            // Checks for 11 digits after trimming, with a non-zero first digit; no other prefix is
            // checked.
            Pattern pattern = Pattern.compile("^[1-9][0-9]{10}$");
            if (pattern.matcher(phone.trim()).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否全部由数字组成
     *
     * @return boolean
     */
    public static boolean isNumber(String number) {
        if (number == null) {
            return false;
        }
        try {
            // "\d*" also matches empty text, so "" and "   " (trimmed to empty) return true.
            Pattern pattern = Pattern.compile("^\\d" + "*$");
            if (pattern.matcher(number.trim()).matches() == true) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 截取
     *
     * @return String[]
     */
    public static String[] splitResource(String resource) {
        if (!android.text.TextUtils.isEmpty(resource)) {
            if (resource.contains("|")) {
                // '|' is a regex operator, so it is wrapped in a class. split drops trailing empty
                // strings, so "a||b|" gives ["a", "", "b"].
                return resource.split("[|]");
            } else {
                return new String[]{resource};
            }
        }
        return new String[]{};
    }

    /**
     * 拼接
     *
     * @return String
     */
    public static String appendResource(List list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (int index = 0; index < list.size(); index++) {
                // Items are appended through their string form, so a null item becomes "null"; a
                // '|' inside an item is not escaped and would split into extra pieces.
                stringBuilder.append(list.get(index));
                if (index != list.size() - 1) {
                    stringBuilder.append("|");
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * 验证UU昵称，可以包含汉字，数字，字母
     *
     * @return boolean
     */
    public static boolean isUUNickName(String nickName) {
        try {
            // Accepts 2 to 7 characters, with underscores only in the middle. A null nickName
            // throws inside the try and returns false.
            Pattern p = Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5][0-9a-zA-Z_\\u4e00-\\u9fa5]{0,4}[0-9a-zA-Z\\u4e00-\\u9fa5]$");
            Matcher m = p.matcher(nickName);
            return m.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 验证 true
     *
     * @param opinion
     * @return boolean
     */
    public static boolean isTrue(String opinion) {
        if (opinion == null) {
            return false;
        }
        // Ignores case and every space, so " TRUE " and "1" give true while "yes" gives false.
        String temp = opinion.toLowerCase().trim().replace(" ", "");
        return "1".equals(temp) || "true".equals(temp);
    }

    /**
     * 去掉小数末尾多余的0及末尾的小数点
     */
    public static String smartKeepFloat(String o) {
        if (TextUtils.isEmpty(o)) {
            return "";
        }
        // Only applies when a '.' appears after the first character. The anchored "0+?$" still
        // removes the whole run of trailing zeros: "2.500" becomes "2.5", and "3.00" becomes "3."
        // and then "3".
        if (o.indexOf(".") > 0) {
            o = o.replaceAll("0+?$", "");//去掉多余的0
            o = o.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return o;
    }

    /**
     * 毫秒转成播放时间，不足一小时为"mm:ss"，否则为"HH:mm:ss"
     */
    public static String generateTime(long time) {
        // Integer division drops leftover milliseconds. For example, 3725000 ms gives 3725 s,
        // which is 1 h 2 min 5 s, so the result is "01:02:05", and 65000 ms gives "01:05". Hours
        // are not wrapped at 24.
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
