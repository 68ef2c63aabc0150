// Replacement for the maker's service library ServiceManager (outside code, not served by any registry): registry of services by their interface.
package lib.platform.service.core.manager

object ServiceManager {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T : Any> getService(type: Class<T>): T =
        type.cast(services[type]) ?: throw IllegalStateException("no service registered for ${type.name}")
}
