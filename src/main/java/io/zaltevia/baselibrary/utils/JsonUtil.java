/*
 * Re-indents JSON text for logs, one character at a time, and turns backslash-u escapes back into
 * characters. Neither method checks that the JSON is valid; they only track quotes, escapes and
 * brackets.
 */
package io.zaltevia.baselibrary.utils;

/**
 * 日志用的 JSON 文本处理
 */
public class JsonUtil {

    /**
     * 缩进排版 JSON 文本（按括号与逗号断行，引号内的字符原样保留）
     */
    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int indent = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Inside a string, the character after a backslash is taken literally, so an escaped
            // quote like \" does not end the string.
            if (escaped) {
                escaped = false;
            } else if (inString && c == '\\') {
                escaped = true;
            } else if (c == '"') {
                inString = !inString;
            }
            // Quotes flip the state before this check, so the opening quote is appended here and
            // the closing quote through the default branch below.
            if (inString) {
                builder.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    // Each opening bracket ends its line and indents the next line by four more
                    // spaces. Whitespace already in the input is copied as it is, so text that is
                    // already formatted gains extra spaces.
                    builder.append(c).append('\n');
                    indent++;
                    appendIndent(builder, indent);
                    break;
                case '}':
                case ']':
                    builder.append('\n');
                    // Clamped at 0, so extra closing brackets never make the indent negative.
                    indent = Math.max(0, indent - 1);
                    appendIndent(builder, indent);
                    builder.append(c);
                    break;
                case ',':
                    // Every comma outside a string starts a new line at the current depth.
                    builder.append(c).append('\n');
                    appendIndent(builder, indent);
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    private static void appendIndent(StringBuilder builder, int indent) {
        for (int i = 0; i < indent; i++) {
            builder.append("    ");
        }
    }

    /**
     * 把 \\uXXXX 转义还原成字符
     */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Needs all six characters (backslash, u and four hex digits) inside the text, so i +
            // 5 must be a valid index.
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    // For example, u followed by 0041 parses as hex 0x41, which is 65, and appends
                    // 'A'.
                    builder.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // 不是合法的转义，原样保留
                }
            }
            // A plain character, or the backslash of an invalid sequence, is copied one at a time,
            // so the rest of an invalid sequence is scanned again as ordinary text.
            builder.append(c);
            i++;
        }
        return builder.toString();
    }
}
