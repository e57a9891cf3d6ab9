package app.references

typealias CloseableReference<T> = com.facebook.common.references.CloseableReference<T>
