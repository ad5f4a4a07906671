package unnamed

/** A sportsbook environment's base URL from its host name (NetworkModule5's PAM configuration). */
object ProductionBaseUrl {
    fun build(host: String): String = "https://$host.sportsbook.example"
}
