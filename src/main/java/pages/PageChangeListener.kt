package pages

/** Told about page scrolling and selection. */
interface PageChangeListener {
    fun onPageScrolled(position: Int, positionOffset: Float)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
