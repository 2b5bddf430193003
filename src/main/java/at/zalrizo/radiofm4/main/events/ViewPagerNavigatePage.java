/*
 * Carries one page position, fixed at construction; MiniPlayerFragment posts it with position 0
 * whenever its bar or live button is tapped.
 */
package at.zalrizo.radiofm4.main.events;

public class ViewPagerNavigatePage {

    private int position;

    public ViewPagerNavigatePage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
