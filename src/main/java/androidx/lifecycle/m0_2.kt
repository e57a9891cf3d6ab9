package androidx.lifecycle

typealias m0_2 = () -> Unit
