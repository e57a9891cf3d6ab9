package app.transition

/** A layout whose content can be swapped for another. */
interface SwappableLayout
