// Replacement for the maker's download engine DownloadTask (outside code, not served by any registry): one snapshot of a job's state, lengths, speed and error.
package lib.download.engine.task

class DownloadTask(
    val job: DownloadJob,
    private val state: Int,
    private val downloaded: Long,
    private val total: Long,
    private val speed: Long,
    private val error: TaskError? = null
) {
    fun state() = state

    fun downloadedLength() = downloaded

    /** -1 while the length is unknown. */
    fun totalLength() = total

    /** Bytes per second. */
    fun speed() = speed

    fun error() = error

    class TaskError(private val message: String?) {
        fun message() = message
    }
}
