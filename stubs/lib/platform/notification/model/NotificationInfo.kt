// Replacement for the maker's notification library NotificationInfo (outside code, not served by any registry): what a progress notification shows; status 1 = finished.
package lib.platform.notification.model

class NotificationInfo(
    val status: Int,
    val progress: Int,
    val id: String,
    val url: String,
    val icon: String,
    val title: String,
    val content: String,
    val sizeText: String
)
