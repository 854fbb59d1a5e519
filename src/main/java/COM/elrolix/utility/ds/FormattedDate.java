/*
 * A Date that keeps the DateFormat used for its own toString. Instances come only from wrap, which
 * turns a null Date into null. createPHPFormat turns a %-token pattern into a SimpleDateFormat to
 * pass in. Equality and hash combine the time with the formatter.
 */
package COM.elrolix.utility.ds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormattedDate extends Date {
    private static final long serialVersionUID = 3863895622288649971L;

    /**
     * Matches a percent sign followed by one of the listed letters; any other text, including a
     * percent before another letter, is left for appendTail or appendReplacement to copy
     * unchanged.
     */
    private static final Pattern PHP_FORMATTER_PATTERN=Pattern.compile("\\%[mdYyhiSsHpPAbMZ]");

    final private DateFormat formatter;

    private FormattedDate(DateFormat format, Date dt) {
        super(dt.getTime());
        formatter=format;
    }

    @Override public String toString() {
        if (formatter==null) return super.toString();
        else return formatter.format(this);
    }

    public static DateFormat createPHPFormat(String sJSFormat) {
        Matcher m=PHP_FORMATTER_PATTERN.matcher(sJSFormat);

        // appendReplacement copies the text before each token, then its mapped letters; appendTail
        // adds the rest after the last token.
        StringBuffer sb=new StringBuffer();
        while (m.find()) {
            String s;
            // Example: "%Y-%m-%d %H:%i" becomes "yyyy-MM-dd HH:mm". Note that 'H' maps to the
            // 24-hour HH and 'h' to the 12-hour hh.
            switch (m.group().charAt(1)) {
                case 'm': s="MM"; break;
                case 'd': s="dd"; break;
                case 'Y': s="yyyy"; break;
                case 'y': s="yy"; break;
                case 'h': s="hh"; break;
                case 'i': s="mm"; break;
                case 'S': case 's': s="ss"; break;
                case 'H': s="HH"; break;
                case 'A': case 'P': case 'p': s="a"; break;
                case 'b': s="MMM"; break;
                case 'M': s="MMMM"; break;
                case 'Z': s="Z"; break;
                default: throw new IllegalArgumentException("Unknown date formatter token: '"+m.group()+"'");
            }
            m.appendReplacement(sb,s);
        }
        m.appendTail(sb);

        // The locale sets the month names and am/pm text.
        return new SimpleDateFormat(sb.toString(), Locale.CANADA);
    }

    public static FormattedDate wrap(DateFormat formatter, Date date) {
        if (date==null) return null;
        return new FormattedDate(formatter, date);
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        // The class check means a plain Date with the same time is never equal to a FormattedDate.
        if (o==null || getClass()!=o.getClass()) return false;
        if (!super.equals(o)) return false;

        FormattedDate that=(FormattedDate)o;

        // Two null formatters are equal; otherwise DateFormat.equals decides.
        if (formatter==null) return that.formatter==null;
        return formatter.equals(that.formatter);
    }

    @Override
    public int hashCode() {
        int result=super.hashCode();
        result=31*result+(formatter!=null ? formatter.hashCode() : 0);
        return result;
    }
}
