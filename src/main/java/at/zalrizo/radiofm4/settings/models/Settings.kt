/*
 * A mutable holder for the isAutoPlay flag, which starts as false.
 */
package at.zalrizo.radiofm4.settings.models

class Settings {
    var isAutoPlay: Boolean = false
}
