package unnamed

class DataRefresher(private val repository: ConnectionRepository) {

   fun refresh() {
      // Any refresh failure is logged and swallowed, so callers never see it.
      try {
         this.repository.refresh()
      } catch (e: Exception) {
         sh5.a
            .h(DataRefresher::class.simpleName.toString())
            .c(e)
      }
   }
}
