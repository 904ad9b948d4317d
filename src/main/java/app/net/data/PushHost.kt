package app.net.data

object PushHost {
    val IM_HOST: String by lazy { resolveHost() }

    // Selects the push API host; it is read once, when IM_HOST is first accessed
    private var environment = 0

    /**
     * Call this before IM_HOST is first read; after that the host is cached and later calls have
     * no effect.
     */
    fun setEnvironment(environment: Int) {
        this.environment = environment
    }

    private fun resolveHost(): String {
        // A host set in the "lm.im.host" system property (a server on this machine) comes first.
        System.getProperty("lm.im.host")?.let { return it }
        // Unknown values fall to the production host. Only the default 0 host ends with a trailing
        // slash.
        return when (environment) {
            1 -> "https://testpushapi.imservice.example"
            0 -> "https://pushapi1.imservice.example/"
            else -> "https://pushapi.imservice.example"
        }
    }
}
