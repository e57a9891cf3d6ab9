package app.util

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.I(state: Int) = setState(state)
