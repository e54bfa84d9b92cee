package fr.zenberel.modules.common.config

/**
 * The client settings that each module's BuildConfig names.
 */
object ClientConfig {
    enum class CustomerType { MOUNTAIN }

    enum class DistanceUnit { METRIC }

    enum class TemperatureUnit { CELSIUS }

    enum class ResortArea { EU }
}
