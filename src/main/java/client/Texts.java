package client;

public final class Texts {
    /** Appends value and then suffix to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
