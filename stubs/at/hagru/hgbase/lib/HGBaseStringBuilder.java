// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib;

import java.util.StringJoiner;

/**
 * Joins appended parts with a separator.
 */
public class HGBaseStringBuilder {

    private final StringJoiner joiner;

    /** Creates a builder that puts the separator between the parts. */
    public HGBaseStringBuilder(String separator) {
        this.joiner = new StringJoiner(separator);
    }

    /** Appends a part and returns this builder. */
    public HGBaseStringBuilder append(String part) {
        joiner.add(part);
        return this;
    }

    /** Returns the parts joined by the separator. */
    @Override
    public String toString() {
        return joiner.toString();
    }
}
