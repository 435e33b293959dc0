package xyz.priravex.aniki.presentation

class Constants {
    companion object {
        /**
         * Ends with a slash because Retrofit requires a base URL ending in "/" for relative paths
         * to resolve. The system property "aniki.baseUrl", when set, points the app at another server.
         */
        val baseUrl: String = System.getProperty("aniki.baseUrl") ?: "https://api.jikan.moe/"
    }
}
