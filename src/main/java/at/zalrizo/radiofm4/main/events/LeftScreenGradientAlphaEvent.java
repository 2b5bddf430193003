/*
 * Carries a single float alpha value, set at construction and returned unchanged by getAlpha.
 */
package at.zalrizo.radiofm4.main.events;

public class LeftScreenGradientAlphaEvent {
    float alpha;

    public LeftScreenGradientAlphaEvent(float alpha) {

        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
