package at.zalrizo.radiofm4.player

/**
 * Returns the colour of the first type whose code matches. It throws NoSuchElementException for a
 * code no constant has, including an empty string.
 */
fun getItemColor(id: String): Int {
    return ItemType.values().first { it.id == id }.color
}
