/*
 * Ordered list of StreamInfo entries with a cursor that starts at -1, before the first entry.
 * getNextStream and getPreviousStream move the cursor one step only when a neighbour exists, then
 * return the entry at the cursor.
 */
package at.zalrizo.radiofm4.stream.models;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayList with StreamInfos
 */

public class PlayList {
    List<StreamInfo> playList;
    private int currentPosition = -1;

    public PlayList() {
        playList = new ArrayList<>();
    }

    public void add(StreamInfo newStream) {
        playList.add(newStream);
    }

    public int size() {
        return playList.size();
    }

    public boolean hasNext() {
        // With 3 entries, hasNext is true for cursor -1, 0 and 1 and false once the cursor reaches
        // 2.
        return currentPosition < size() - 1;
    }

    public boolean hasPrevious() {
        return currentPosition > 0;
    }

    public StreamInfo getNextStream() {
        if (hasNext()) {
            currentPosition++;
        }
        // At either end the cursor stays where it is, so the edge entry is returned again; on an
        // empty list get(-1) throws IndexOutOfBoundsException.
        return playList.get(currentPosition);
    }

    public StreamInfo getPreviousStream() {
        if (hasPrevious()) {
            currentPosition--;
        }
        return playList.get(currentPosition);
    }

    public StreamInfo getCurrentStreamInfo() {
        // Before the first getNextStream the cursor is -1, so this throws
        // IndexOutOfBoundsException.
        return playList.get(currentPosition);
    }
}
