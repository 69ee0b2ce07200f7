// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.gui;

/**
 * The state that a progress display shows.
 */
public enum ProgressState {
    /** Nothing is going on. */
    STATE_NORMAL,
    /** The program is busy. */
    STATE_WAITING
}
