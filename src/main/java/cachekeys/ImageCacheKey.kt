package cachekeys

data class ImageCacheKey(val name: String)
