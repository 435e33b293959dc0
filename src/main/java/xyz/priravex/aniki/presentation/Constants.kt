package xyz.priravex.aniki.presentation

class Constants {
    companion object {
        /**
         * Ends with a slash because Retrofit requires a base URL ending in "/" for relative paths
         * to resolve.
         */
        const val baseUrl = "https://api.jikan.moe/"
    }
}
