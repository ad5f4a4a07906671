/*
 * Formats a log element by taking the string from convert and, when width settings exist, fitting
 * it to them. Strings longer than the maximum are truncated, and strings shorter than the minimum
 * are padded with spaces.
 */
package unnamed;

public abstract class FormattingConverter<E> extends PatternConverterBase<E> {
    FormattingInfo formattingInfo;

    @Override
    public final void format(StringBuilder buf, E e) {
        String str = convert(e);
        // With no settings, the string is appended as-is. StringBuilder writes a null string as
        // the text "null".
        if (formattingInfo == null) {
            buf.append(str);
            return;
        }
        int min = formattingInfo.getMinLength();
        int max = formattingInfo.getMaxLength();
        // A null string writes exactly min spaces, and nothing when min is 0.
        if (str == null) {
            if (0 < min) {
                PaddingUtils.appendSpaces(buf, min);
            }
        } else {
            int len = str.length();
            // With "abcdef" and a max of 4, left truncation keeps "cdef" and right truncation
            // keeps "abcd".
            if (len > max) {
                if (formattingInfo.isLeftTruncate()) {
                    buf.append(str.substring(len - max));
                } else {
                    buf.append(str.substring(0, max));
                }
            } else if (len < min) {
                if (formattingInfo.isLeftAligned()) {
                    PaddingUtils.appendLeftAligned(buf, str, min);
                } else {
                    PaddingUtils.appendRightAligned(buf, str, min);
                }
            } else {
                buf.append(str);
            }
        }
    }

    /**
     * May be set only once; a second call throws IllegalStateException.
     */
    public final void setFormattingInfo(FormattingInfo fi) {
        if (formattingInfo != null) {
            throw new IllegalStateException("FormattingInfo has been already set");
        }
        formattingInfo = fi;
    }
}
