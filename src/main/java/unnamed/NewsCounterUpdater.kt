package unnamed

class NewsCounterUpdater {
    // Mark the feed item as liked and increment the like count
    fun markAsRead(item: TipsterFeedItem.TipsterFeedNewUiItem, news: MutableList<String>?) {
        item.isLiked.value = true

        // A non-numeric count leaves totalLikes unchanged, though isLiked is still set.
        val currentCount = item.totalLikes.value.toIntOrNull()
        if (currentCount != null) {
            item.totalLikes.value = (currentCount + 1).toString()
        }

        val newsId = item.id
        // Ids are added at most once, and null ids are never recorded.
        if (news != null && newsId != null && !news.contains(newsId)) {
            news.add(newsId)
        }
    }

    // Mark the feed item as not liked and decrement the like count
    fun markAsUnread(item: TipsterFeedItem.TipsterFeedNewUiItem, news: MutableList<String>?) {
        item.isLiked.value = false

        val currentCount = item.totalLikes.value.toIntOrNull()
        // The count never drops below zero.
        if (currentCount != null && currentCount > 0) {
            item.totalLikes.value = (currentCount - 1).toString()
        }

        val newsId = item.id
        if (news != null && news.contains(newsId)) {
            news.remove(newsId)
        }
    }
}
