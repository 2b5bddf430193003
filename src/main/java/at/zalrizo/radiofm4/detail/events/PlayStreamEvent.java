/*
 * Pairs a Stream with an int offset, both set once in the constructor and read through getters;
 * the fields have package access, not private.
 */
package at.zalrizo.radiofm4.detail.events;

import at.zalrizo.radiofm4.general.model.Stream;

public class PlayStreamEvent {
    
    Stream stream;
    int offset;
    
    public PlayStreamEvent(Stream stream, int offset) {
        this.stream = stream;
        this.offset = offset;
    }
    
    public Stream getStream() {
        return stream;
    }
    
    public int getOffset() {
        return offset;
    }
}
