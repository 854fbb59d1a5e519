package COM.elrolix.utility.string;

import java.util.Collection;

/**
 * Class to implement code that isn't present in the JDK Java or Android
 */
public class StringUtil {
    /**
     * Adds glue before every element, then deletes one glue's length from the front; glue ", "
     * over {1,2} builds ", 1, 2" and yields "1, 2". An empty array yields "".
     */
    private static <G,T> String joinImpl(G glue,T[] objects) {
        StringBuffer sb=new StringBuffer();
        for (T o:objects) {
            sb.append(glue);
            sb.append(o.toString());
        }
        if (sb.length()>0) sb.delete(0,glue.toString().length());

        return sb.toString();
    }

    public static <T> String join(char c, T[] objects) {
        return joinImpl(c,objects);
    }

    public static <T> String join(String s, T[] objects) {
        return joinImpl(s, objects);

    }
    public static <T> String join(String s, Collection<T> objects) {
       return joinImpl(s, objects.toArray());
    }
}
