package links;

public final class UrlUtils {
    /** Adds an https scheme when s has none. */
    public static String toUrl(String s) {
        if (s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        }
        return "https://" + s;
    }
}
