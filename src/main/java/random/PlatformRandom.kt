package random

typealias PlatformRandom = kotlin.random.Random

typealias PlatformRandomImpl = app.random.ThreadLocalRandomSource
