/*
 * Two constants, LIVE and BROADCAST, with no fields or behaviour.
 */
package at.zalrizo.radiofm4.stream.models;

public enum PlayerMode {
    LIVE,
    BROADCAST
}
