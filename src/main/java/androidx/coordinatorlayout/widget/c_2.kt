package androidx.coordinatorlayout.widget

typealias c_2 = CoordinatorLayout.LayoutParams
