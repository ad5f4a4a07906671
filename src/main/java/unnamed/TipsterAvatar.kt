package unnamed

data class TipsterAvatar(val id: String, val url: String?)
