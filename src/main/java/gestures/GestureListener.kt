package gestures

typealias GestureListener = android.view.GestureDetector.OnGestureListener
