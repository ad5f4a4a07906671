/*
 * Returns early unless com.facebook.g.p() is true, then passes jb1.a one callback for each of
 * three report kinds. Each callback gets a Boolean and starts its reporting only when that Boolean
 * is true. The crash callback also checks the CrashShield and ThreadCheck flags through jb1.g.
 */
package unnamed

object CrashReportingSetup {

    @JvmStatic
    fun initialize() {
        if (!com.facebook.g.p()) return

        jb1.a(jb1.b.CrashReport) {
            handleCrashReport(it)
        }
        jb1.a(jb1.b.ErrorReport) {
            handleErrorReport(it)
        }
        jb1.a(jb1.b.AnrReport) {
            handleAnrReport(it)
        }
    }

    private fun handleCrashReport(enabled: Boolean) {
        if (enabled) {
            Jp0.e.c()
            if (jb1.g(jb1.b.CrashShield)) {
                N71.b()
                Kp0.a()
            }

            if (jb1.g(jb1.b.ThreadCheck)) {
                rg5.a()
            }
        }
    }

    private fun handleErrorReport(enabled: Boolean) {
        if (enabled) {
            PV0.d()
        }
    }

    private fun handleAnrReport(enabled: Boolean) {
        if (enabled) {
            x.c()
        }
    }
}
